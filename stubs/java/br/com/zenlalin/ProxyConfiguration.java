package br.com.zenlalin;

import javax.crypto.SealedObject;

/**
 * Stand-in for the suite's shared library class: the proxy settings kept in DBCONFIG. The
 * password travels as plain text in the program and is stored sealed.
 */
public class ProxyConfiguration {

	private boolean fgProxy;
	private String host;
	private Integer port;
	private String username;
	private String password;
	private SealedObject sealedPassword;

	public boolean isFgProxy() {
		return fgProxy;
	}

	public void setFgProxy(boolean fgProxy) {
		this.fgProxy = fgProxy;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public SealedObject getSealedPassword() {
		return sealedPassword;
	}

	public void setSealedPassword(SealedObject sealedPassword) {
		this.sealedPassword = sealedPassword;
	}
}
