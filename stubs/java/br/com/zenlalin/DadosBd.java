package br.com.zenlalin;

import java.io.Serializable;

/**
 * Stand-in for the suite's shared library class: the database connection settings that
 * DadosBdFacade seals into config/sysgm.
 */
public class DadosBd implements Serializable {

	private static final long serialVersionUID = 1L;

	private String serverName;
	private String portNumber;
	private String databaseName;
	private String userName;
	private String password;

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(String portNumber) {
		this.portNumber = portNumber;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
