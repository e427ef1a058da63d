/*
 * Checked exception for a missing configuration file, built with no detail, with a message, or
 * with a wrapped cause.
 */
package br.com.zenlalin.sigmaConfig.exception;

public class ConfigurationFileNotFound extends Exception {

	private static final long serialVersionUID = 1L;

	public ConfigurationFileNotFound(){
		
	}
	
	public ConfigurationFileNotFound(String msg){
		super(msg);		
	}

	public ConfigurationFileNotFound(Exception e) {
		super(e);
		
	}
}
