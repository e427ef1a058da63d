/*
 * Connects with the settings the fixture saved and reads DBCONFIG, then rewrites the saved
 * password and checks that the login is refused.
 */
package br.com.zenlalin.sigmaConfig.persistence.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.zenlalin.DadosBd;
import br.com.zenlalin.sigmaConfig.SqlServerFixture;
import br.com.zenlalin.sigmaConfig.business.DadosBdFacade;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class ConnectionManagerTest {

	@Test
	void connectsToTheSavedDatabaseWithItsSchema() throws Exception {
		// The query uses SQL Server's WITH (NOLOCK) hint, so it also checks that this dialect is
		// accepted.
		try (SqlServerFixture db = new SqlServerFixture();
				Connection con = ConnectionManager.getConnection();
				ResultSet rs = con.createStatement().executeQuery("SELECT BANCOVER FROM DBCONFIG WITH (NOLOCK)")) {
			assertTrue(rs.next());
			assertEquals("9.9.27.2", rs.getString(1));
		}
	}

	@Test
	void wrongPasswordForAnExistingDatabaseIsRefused() throws Exception {
		try (SqlServerFixture db = new SqlServerFixture()) {
			// Connecting once first makes sure the database exists, so the failure below comes
			// from the password and not from a missing database.
			ConnectionManager.getConnection().close();
			DadosBd dados = DadosBdFacade.getDadosDB();
			dados.setPassword("wrong");
			DadosBdFacade.storeDadosBd(dados);
			SQLException e = assertThrows(SQLException.class, ConnectionManager::getConnection);
			assertTrue(e.getMessage().contains("Wrong user name or password"), e.getMessage());
		}
	}
}
