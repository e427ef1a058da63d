package br.com.zenlalin.sigmaConfig.persistence.sql;

public class ConfigSQL {
    /**
     * No WHERE clause: every DBCONFIG row gets the flag.
     */
    public static final String UPDATE_SIGMA_BI = "UPDATE DBCONFIG SET FG_SIGMA_BI = ?";
    public static final String UPDATE_SIGMA_WEBALARME = "UPDATE DBCONFIG SET FG_WEBALARME = ?";
    /**
     * Active-account count is recomputed inside the same statement, excluding inactive centrals
     * and TP_PESSOA 3.
     */
    public static final String UPDATE_SVL =
            "UPDATE SVL SET BL_SVL = ?,NU_CONTAS_LIBERADAS = ?," +
            "NU_CONTAS_ATIVAS = (SELECT COUNT(DISTINCT convert(varchar(50),ID_EMPRESA) +  ' | '  +  ID_CENTRAL) " +
                "FROM DBCENTRAL WHERE CTRL_CENTRAL = 1 AND FG_ATIVO=1 AND TP_PESSOA <> 3)";
    public static String GET_SVL = "SELECT BL_SVL FROM SVL";
    public static String GET_DATABASE_VERSION = "SELECT BANCOVER FROM DBCONFIG WITH(NOLOCK)";
}
