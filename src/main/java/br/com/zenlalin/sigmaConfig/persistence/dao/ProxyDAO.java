/*
 * Loads and saves proxy settings in DBCONFIG, keeping the password in BN_SENHA_PROXY as a
 * Java-serialized SealedObject. getDadosProxy deserializes that blob back into the object,
 * updateDadosProxy serializes it, and getFieldsExist reports how many of the five proxy columns
 * exist. The reads use the inherited connection, while the update takes its connection from
 * ConnectionManager.
 */
package br.com.zenlalin.sigmaConfig.persistence.dao;

import br.com.zenlalin.ProxyConfiguration;
import br.com.zenlalin.sigmaConfig.persistence.util.ConnectionManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.crypto.SealedObject;

public class ProxyDAO extends BaseDAO {

	public ProxyDAO(Connection con) {
		super(con);
	}

	public ProxyConfiguration getDadosProxy() throws SQLException,
			ClassNotFoundException, IOException, Exception {

		Statement stmt = null;
		ResultSet rs = null;
		ProxyConfiguration proxy = null;
		try {

			 stmt = getConnection().createStatement();

			rs = stmt
					.executeQuery("SELECT FG_PROXY,NM_HOST_PROXY, NU_PORTA_PROXY, NM_USERNAME_PROXY, BN_SENHA_PROXY FROM DBCONFIG WITH (NOLOCK)");
			// Only the first row is used; with no row the method returns null rather than an empty
			// configuration.
			if (rs.next()) {
				proxy = new ProxyConfiguration();

				// the proxy password is stored as a serialized SealedObject
				byte[] senha = rs.getBytes("BN_SENHA_PROXY");
				// A NULL column leaves the sealed password unset; any other bytes must deserialize
				// to a SealedObject, or a stream or cast exception propagates.
				if (senha != null) {
					ObjectInputStream objStream = new ObjectInputStream(
							new ByteArrayInputStream(senha));
					proxy.setSealedPassword((SealedObject) objStream
							.readObject());
				}
				// JDBC getInt returns 0 when the port column is NULL.
				proxy.setPort(rs.getInt("NU_PORTA_PROXY"));
				proxy.setUsername(rs.getString("NM_USERNAME_PROXY"));

				proxy.setHost(rs.getString("NM_HOST_PROXY"));
				proxy.setFgProxy(rs.getBoolean("FG_PROXY"));

			}
		} catch (SQLException se) {
			throw se;

		} catch (ClassNotFoundException se) {
			throw se;
		} catch (IOException se) {
			throw se;
		}

		catch (Exception e) {
			throw e;
		} finally {
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();

		}
		return proxy;
	}

	/**
	 * Counts the matching schema rows one by one; with a single DBCONFIG table, 5 means every
	 * column read and written here exists.
	 */
	public int getFieldsExist() throws SQLException, Exception {

		Statement stmt = null;
		ResultSet rs = null;
		int count = 0;
		try {

			 stmt = getConnection().createStatement();

			// counts how many of the proxy columns exist in DBCONFIG
			rs = stmt
					.executeQuery("SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'DBCONFIG' AND (COLUMN_NAME = 'BN_SENHA_PROXY' OR COLUMN_NAME = 'NM_HOST_PROXY' OR COLUMN_NAME = 'NU_PORTA_PROXY' OR COLUMN_NAME = 'NM_USERNAME_PROXY' OR COLUMN_NAME = 'FG_PROXY')");

			while (rs.next()) {
				count++;
			}
		} catch (SQLException se) {
			throw se;

		} catch (Exception e) {
			throw e;
		} finally {
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();

		}
		return count;
	}

	/**
	 * Writes host, port, user, serialized password and flag to every DBCONFIG row, because the
	 * statement has no WHERE clause.
	 */
	public void updateDadosProxy(final ProxyConfiguration proxy)
			throws SQLException, IOException,
			Exception {

		PreparedStatement pstmt = null;
		try {
			// This statement runs on ConnectionManager's connection, not on the one passed to the
			// constructor.
			pstmt = ConnectionManager
					.getConnection()
					.prepareStatement(
							"UPDATE DBCONFIG SET NM_HOST_PROXY = ?, NU_PORTA_PROXY = ?, NM_USERNAME_PROXY = ?, BN_SENHA_PROXY = ?, FG_PROXY = ? ");
			pstmt.setString(1, proxy.getHost());
			pstmt.setInt(2, proxy.getPort());
			pstmt.setString(3, proxy.getUsername());

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream objStream = new ObjectOutputStream(
					out);
			// writeObject also accepts null, so a missing sealed password is stored as serialized
			// null bytes rather than SQL NULL, and reading it back gives null again.
			objStream.writeObject(proxy.getSealedPassword());

			pstmt.setBytes(4, out.toByteArray());
			pstmt.setBoolean(5, proxy.isFgProxy());

			pstmt.executeUpdate();
		} catch (SQLException se) {
			throw se;
		} catch (IOException se) {
			throw se;
		} catch (Exception e) {
			throw e;
		} finally {
			if (pstmt != null)
				pstmt.close();
		}
	}

}
