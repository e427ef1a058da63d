/*
 * Counts active accounts on a connection passed to BaseDAO; the statement and result set are
 * closed here, and the connection is left to whoever owns it.
 */
package br.com.zenlalin.sigmaConfig.persistence.dao;

import br.com.zenlalin.sigmaConfig.persistence.sql.AccountSQL;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AccountDAO extends BaseDAO {

	public AccountDAO(Connection con) {
		super(con);
	}

	/**
	 * Returns 0 when the query yields no row.
	 */
	public int getActiveAccountsNumber() throws SQLException {
		try (PreparedStatement stmt = getConnection()
				.prepareStatement(AccountSQL.GET_ACCTIVE_ACCOUNTS_NUMBER)) {
			try (ResultSet rs = stmt.executeQuery()) {
				if (rs.next()) {
					// The query's result must have a column labelled NUMBER, or getInt throws
					// SQLException.
					return rs.getInt("NUMBER");
				}
			}
		}
		return 0;
	}
}
