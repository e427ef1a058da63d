/*
 * Checked exception that only wraps another exception as its cause.
 */
package br.com.zenlalin.sigmaConfig.exception;

public class LeituraRespostaServidorException extends Exception {
	
	public LeituraRespostaServidorException(Exception e) {
		super(e);
	}
}
