/*
 * Writes flags and license data to DBCONFIG and SVL, and reads the SVL blob and the database
 * version, through the inherited connection. Each method prepares, runs and closes its own
 * statement; none of them commits or closes the connection.
 */
package br.com.zenlalin.sigmaConfig.persistence.dao;

import br.com.zenlalin.sigmaConfig.persistence.sql.ConfigSQL;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ConfigDAO extends BaseDAO {

	public ConfigDAO(Connection con) {
		super(con);
	}

	/**
	 * Sets FG_SIGMA_BI on every DBCONFIG row, because the statement has no WHERE clause.
	 */
	public void updateSigmaBi(boolean b) throws SQLException {
		PreparedStatement pstmt = null;
		try {
			pstmt = getConnection().prepareStatement("UPDATE DBCONFIG SET FG_SIGMA_BI = ?");
			pstmt.setBoolean(1, b);
			pstmt.execute();
		} catch (SQLException e) {
			throw e;
		} finally {
			if (pstmt != null)
				pstmt.close();
		}
	}

	/**
	 * Same pattern as updateSigmaBi, applied to FG_WEBALARME on every row.
	 */
	public void updateSigmaWebalarme(boolean b) throws SQLException {
		PreparedStatement pstmt = null;
		try {
			pstmt = getConnection().prepareStatement("UPDATE DBCONFIG SET FG_WEBALARME = ?");
			pstmt.setBoolean(1, b);
			pstmt.execute();
		} catch (SQLException e) {
			throw e;
		} finally {
			if (pstmt != null)
				pstmt.close();
		}
	}

	/**
	 * Stores the blob and the granted account count in every SVL row. The database recounts
	 * NU_CONTAS_ATIVAS as the distinct company and central pairs in DBCENTRAL that have
	 * CTRL_CENTRAL 1, are active, and have a TP_PESSOA other than 3.
	 */
	public void updateLicenseInfo(byte[] data, int licenseTotalAccounts)
			throws Exception {
		PreparedStatement pstmt = null;
		try {
			pstmt = getConnection()
					.prepareStatement(
							"UPDATE SVL SET BL_SVL = ?,NU_CONTAS_LIBERADAS = ?,NU_CONTAS_ATIVAS = (SELECT COUNT(DISTINCT convert(varchar(50),ID_EMPRESA) +  ' | '  +  ID_CENTRAL) FROM DBCENTRAL WHERE CTRL_CENTRAL = 1 AND FG_ATIVO=1 AND TP_PESSOA <> 3)");
			pstmt.setBytes(1, data);
			pstmt.setInt(2, licenseTotalAccounts);
			pstmt.execute();
		} catch (SQLException e) {
			throw e;
		} finally {
			if (pstmt != null)
				pstmt.close();
		}
	}

	public byte[] getSvl() throws SQLException {
		byte[] svl = null;
		try (PreparedStatement stmt = getConnection()
				.prepareStatement(ConfigSQL.GET_SVL)) {
			try (ResultSet rs = stmt.executeQuery()) {
				// Only the first row is read; with no rows, or a NULL column, the method returns
				// null.
				if (rs.next()) {
					svl = rs.getBytes("BL_SVL");
				}
			}
		}
		return svl;

	}

	public String getDatabaseVersion() throws Exception {
		String version = null;
		try (PreparedStatement stmt = getConnection()
				.prepareStatement(ConfigSQL.GET_DATABASE_VERSION)) {
			try (ResultSet rs = stmt.executeQuery()) {
				// Returns null when the query yields no row; further rows are ignored.
				if (rs.next()) {
					version = rs.getString("BANCOVER");
				}
			}
		}
		return version;
	}

}
