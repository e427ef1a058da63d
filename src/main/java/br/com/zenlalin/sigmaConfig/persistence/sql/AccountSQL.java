package br.com.zenlalin.sigmaConfig.persistence.sql;

public class AccountSQL {
    /**
     * Counts each account once per company/central pair; the '|' separator keeps distinct pairs
     * from concatenating into the same key.
     */
    public static final String GET_ACCTIVE_ACCOUNTS_NUMBER =
            "SELECT COUNT(DISTINCT ID_CENTRAL + '|' + CONVERT(VARCHAR,ID_EMPRESA)) as NUMBER FROM DBCENTRAL WHERE CTRL_CENTRAL = 1";
}
