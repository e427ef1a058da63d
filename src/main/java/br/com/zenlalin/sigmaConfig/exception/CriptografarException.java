/*
 * Checked exception that either carries no detail or wraps another exception as its cause.
 */
package br.com.zenlalin.sigmaConfig.exception;

public class CriptografarException extends Exception {
	public CriptografarException(){		
	}

	public CriptografarException(Exception e) {
		super(e);
	}
}
