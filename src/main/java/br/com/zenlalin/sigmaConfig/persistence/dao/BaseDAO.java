/*
 * Base for the DAOs here; it holds the JDBC Connection passed in at construction and never opens
 * or closes it.
 */
package br.com.zenlalin.sigmaConfig.persistence.dao;

import java.sql.Connection;

public class BaseDAO {
	private Connection connection;

	public BaseDAO(Connection con) {
		connection = con;
	}

	public Connection getConnection() {
		return connection;
	}
}
