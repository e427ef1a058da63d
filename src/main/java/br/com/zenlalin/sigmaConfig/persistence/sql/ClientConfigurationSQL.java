package br.com.zenlalin.sigmaConfig.persistence.sql;

public class ClientConfigurationSQL {
    /**
     * WITH(NOLOCK) reads without taking shared locks, so rows being changed by another transaction
     * may be seen uncommitted.
     */
    public static final String GET_DBCONFIG_CONFIGURATIONS =
            "SELECT * FROM DBCONFIG WITH(NOLOCK)";
    public static final String GET_OS_CONFIGURACAO_CONFIGURATIONS =
            "SELECT * FROM OS_CONFIGURACAO WITH(NOLOCK)";
}
