/*
 * Compares the module's fixed version string with the version recorded in the database. Each
 * database read uses its own short-lived connection.
 */
package br.com.zenlalin.sigmaConfig.business;

import br.com.zenlalin.sigmaConfig.persistence.dao.ConfigDAO;
import br.com.zenlalin.sigmaConfig.persistence.util.ConnectionManager;

import java.sql.Connection;

public class SuiteVersion {
    private static final String VERSION = "9.9.27.2";

    public static boolean isModuleVersionCompatibleWithDatabaseVersion() throws Exception {
        try (Connection con = ConnectionManager.getConnection()){
            // Uses exact string equality, so a null database version, or one differing only by a
            // trailing space, returns false.
            return VERSION.equals(new ConfigDAO(con).getDatabaseVersion());
        }
    }

    public static String getSuiteVersion() {
        return VERSION;
    }

    public static String getDatabaseVersion() throws Exception {
        try (Connection con = ConnectionManager.getConnection()){
            return new ConfigDAO(con).getDatabaseVersion();
        }
    }
}
