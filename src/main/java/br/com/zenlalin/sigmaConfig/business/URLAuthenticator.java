/*
 * Supplies one fixed user name and password whenever java.net asks this Authenticator for
 * credentials, whatever the requesting host.
 */
package br.com.zenlalin.sigmaConfig.business;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class URLAuthenticator extends Authenticator {

	String uname;
	String pwd;

	public URLAuthenticator(String uname, String password) {
		this.uname = uname;
		this.pwd = password;
	}

	@Override
	public PasswordAuthentication getPasswordAuthentication() {
		// Builds a new char array on each call. The stored password must be non-null.
		return new PasswordAuthentication(this.uname,
		                                  this.pwd.toCharArray());
	}

}
