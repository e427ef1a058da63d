/*
 * Rewrites a jdbc:sqlserver URL into an H2 TCP URL in MSSQLServer mode; when H2 reports the
 * database missing, it calls master's CREATE_DATABASE and connects. Of the URL's properties only
 * databaseName is read, unlike the SQL Server JDBC driver.
 */
package standin.sqlserver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import org.h2.api.ErrorCode;

/**
 * Stand-in JDBC driver for the SQL Server stand-in: takes the
 * jdbc:sqlserver://host:port;databaseName=... URL, with its user and password, and opens that
 * database on the stand-in at that host and port (1433 when none is given). A database the
 * stand-in lacks is first created through its master database.
 */
public class SqlServerDriver implements Driver {

	private static final String PREFIX = "jdbc:sqlserver://";

	static {
		try {
			DriverManager.registerDriver(new SqlServerDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String[] parts = url.substring(PREFIX.length()).split(";");
		String server = parts[0].contains(":") ? parts[0] : parts[0] + ":1433";
		String database = "master";
		for (String part : parts) {
			if (part.toLowerCase().startsWith("databasename=")) {
				database = part.substring("databasename=".length());
			}
		}
		String tcp = "jdbc:h2:tcp://" + server + "/";
		try {
			return open(tcp + database, info);
		} catch (SQLException e) {
			if (e.getErrorCode() != ErrorCode.REMOTE_DATABASE_NOT_FOUND_1) {
				throw e;
			}
		}
		try (Connection master = open(tcp + "master", info);
				PreparedStatement st = master.prepareStatement("CALL CREATE_DATABASE(?)")) {
			st.setString(1, database);
			st.execute();
		}
		return open(tcp + database, info);
	}

	private static Connection open(String url, Properties info) throws SQLException {
		return new org.h2.Driver().connect(url + SqlServerStandIn.MODE, info);
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
