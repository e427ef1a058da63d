/*
 * Checked exception built either from a wrapped cause or from a plain message.
 */
package br.com.zenlalin.sigmaConfig.exception;

public class LeituraChaveException extends Exception {

	public LeituraChaveException(Exception e) {
		super(e);		
	}

	public LeituraChaveException(String message) {
		super(message);
	}
	


}
