/*
 * Checked exception whose only constructor wraps another exception as its cause.
 */
package br.com.zenlalin.sigmaConfig.exception;

public class DescriptografarException extends Exception {

	public DescriptografarException(Exception e) {
		super(e);
	}
}
