package br.com.zenlalin.sigmaConfig.persistence.util;

import br.com.zenlalin.DadosBd;
import br.com.zenlalin.sigmaConfig.business.DadosBdFacade;
import br.com.zenlalin.sigmaConfig.exception.ConfigurationFileNotFound;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class ConnectionManager {

	/**
	 * Opens a new connection to the SQL Server named in config/sysgm; the caller closes it. A
	 * missing or unreadable config/sysgm surfaces as ConfigurationFileNotFound.
	 */
	public static Connection getConnection() throws ConfigurationFileNotFound, SQLException {
		DadosBd dados = DadosBdFacade.getDadosDB();
		String url = "jdbc:sqlserver://" + dados.getServerName() + ":" + dados.getPortNumber()
				+ ";databaseName=" + dados.getDatabaseName();
		return DriverManager.getConnection(url, dados.getUserName(), dados.getPassword());
	}
}
