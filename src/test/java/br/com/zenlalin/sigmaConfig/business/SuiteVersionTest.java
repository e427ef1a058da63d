/*
 * Checks that the module matches a fresh database's BANCOVER, stops matching once BANCOVER
 * changes, and that getDatabaseVersion reports the new value.
 */
package br.com.zenlalin.sigmaConfig.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.zenlalin.sigmaConfig.SqlServerFixture;

import org.junit.jupiter.api.Test;

class SuiteVersionTest {

	@Test
	void moduleIsCompatibleOnlyWithItsDatabaseVersion() throws Exception {
		try (SqlServerFixture db = new SqlServerFixture()) {
			assertTrue(SuiteVersion.isModuleVersionCompatibleWithDatabaseVersion());
			// An older version alone is enough to make the check fail.
			db.execute("UPDATE DBCONFIG SET BANCOVER = '9.9.26.0'");
			assertFalse(SuiteVersion.isModuleVersionCompatibleWithDatabaseVersion());
			assertEquals("9.9.26.0", SuiteVersion.getDatabaseVersion());
		}
	}
}
