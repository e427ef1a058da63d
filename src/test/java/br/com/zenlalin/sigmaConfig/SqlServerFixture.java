/*
 * Gives each test a fresh H2 server from SqlServerStandIn and saves settings so that
 * ConnectionManager reaches it. close() deletes both config files, stops the server and removes
 * its data folder, so tests open it with try-with-resources and cleanup runs even when an
 * assertion fails.
 */
package br.com.zenlalin.sigmaConfig;

import br.com.zenlalin.DadosBd;
import br.com.zenlalin.sigmaConfig.business.DadosBdFacade;
import br.com.zenlalin.sigmaConfig.persistence.util.ConnectionManager;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Comparator;
import java.util.stream.Stream;

import org.h2.tools.Server;

import standin.sqlserver.SqlServerStandIn;

/**
 * The SQL Server stand-in on a free port with no database yet, config/sysgm pointing at SIGMA90
 * on it, and optionally config/app.properties.
 */
public class SqlServerFixture implements AutoCloseable {

	public static final String PASSWORD = "s3cret";

	public final int port;
	private final Path dir;
	private final Server server;

	public SqlServerFixture() throws Exception {
		// Port 0 asks the OS for a free port, which is read and then released for the server to
		// bind.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		dir = Files.createTempDirectory("sqlserver");
		server = SqlServerStandIn.start(port, PASSWORD, dir.toString());
		// The config folder is created before storeDadosBd saves config/sysgm into it.
		new File("config").mkdirs();
		DadosBd dados = new DadosBd();
		dados.setServerName("localhost");
		dados.setPortNumber(String.valueOf(port));
		dados.setDatabaseName("SIGMA90");
		dados.setUserName("sa");
		dados.setPassword(PASSWORD);
		DadosBdFacade.storeDadosBd(dados);
	}

	/** Writes config/app.properties; close() removes it. */
	public void appProperties(String text) throws Exception {
		Files.writeString(Path.of("config/app.properties"), text);
	}

	/** Runs SQL of the test's own through the program's connection. */
	public void execute(String... sql) throws Exception {
		try (Connection con = ConnectionManager.getConnection(); Statement st = con.createStatement()) {
			for (String s : sql) {
				st.execute(s);
			}
		}
	}

	@Override
	public void close() throws Exception {
		new File("config/sysgm").delete();
		new File("config/app.properties").delete();
		server.stop();
		try (Stream<Path> files = Files.walk(dir)) {
			// Reverse order deletes files before their folders, since File.delete does not remove
			// a non-empty directory.
			files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}
}
