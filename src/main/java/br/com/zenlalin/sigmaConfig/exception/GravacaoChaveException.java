/*
 * Checked exception whose single constructor wraps another exception as its cause.
 */
package br.com.zenlalin.sigmaConfig.exception;

public class GravacaoChaveException extends Exception {

	public GravacaoChaveException(Exception e) {
		super(e);
	}
	
	
	
}
