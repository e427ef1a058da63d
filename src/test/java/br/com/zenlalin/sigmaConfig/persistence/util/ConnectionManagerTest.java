package br.com.zenlalin.sigmaConfig.persistence.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.zenlalin.sigmaConfig.SqlServerFixture;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConnectionManagerTest {

	SqlServerFixture db;

	@BeforeEach
	void start() throws Exception {
		db = new SqlServerFixture();
	}

	@AfterEach
	void stop() throws Exception {
		db.close();
	}

	@Test
	void connectsToTheSavedDatabaseWithItsSchema() throws Exception {
		try (Connection con = ConnectionManager.getConnection();
				ResultSet rs = con.createStatement().executeQuery("SELECT BANCOVER FROM DBCONFIG WITH (NOLOCK)")) {
			assertTrue(rs.next());
			assertEquals("9.9.27.2", rs.getString(1));
		}
	}

	@Test
	void wrongPasswordIsRefused() throws Exception {
		ConnectionManager.getConnection().close();
		db.useNewDatabase("wrong");
		SQLException e = assertThrows(SQLException.class, ConnectionManager::getConnection);
		assertTrue(e.getMessage().contains("Wrong user name or password"), e.getMessage());
	}
}
