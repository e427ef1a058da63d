package standin.sqlserver;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.h2.tools.Server;

/**
 * Stand-in for SQL Server, which can't be had here: H2's TCP server, in its MSSQLServer mode, for
 * connections from this machine only. Its databases belong to the user sa with the password it is
 * started with. Like SQL Server it holds a database named master; a database that a connection
 * names is created on first use, through master, with the suite's schema (sql/schema.sql).
 * SqlServerDriver is the client side.
 *
 * Start: SqlServerStandIn password [port, 1433] [data folder, target/sqlserver]
 */
public class SqlServerStandIn {

	static final String MODE = ";MODE=MSSQLServer";
	private static String baseDir;
	private static String password;

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: SqlServerStandIn password [port] [data folder]");
			System.exit(2);
		}
		String port = args.length > 1 ? args[1] : "1433";
		String dir = args.length > 2 ? args[2] : "target/sqlserver";
		start(Integer.parseInt(port), args[0], dir);
		System.out.println("SQL Server stand-in on port " + port + ", user sa, data in " + dir);
	}

	public static Server start(int port, String saPassword, String dir) throws SQLException {
		baseDir = new File(dir).getAbsolutePath();
		password = saPassword;
		try (Connection master = DriverManager.getConnection("jdbc:h2:" + baseDir + "/master" + MODE, "sa", password);
				Statement st = master.createStatement()) {
			st.execute("CREATE ALIAS IF NOT EXISTS CREATE_DATABASE FOR 'standin.sqlserver.SqlServerStandIn.createDatabase'");
		}
		return Server.createTcpServer("-tcpPort", String.valueOf(port), "-baseDir", baseDir).start();
	}

	/**
	 * Runs in the server for CALL CREATE_DATABASE(name) on master: a new database with the schema.
	 */
	public static void createDatabase(String name) throws SQLException {
		try (Connection con = DriverManager.getConnection("jdbc:h2:" + baseDir + "/" + name + MODE, "sa", password);
				Statement st = con.createStatement()) {
			st.execute("RUNSCRIPT FROM 'classpath:/sql/schema.sql'");
		}
	}
}
