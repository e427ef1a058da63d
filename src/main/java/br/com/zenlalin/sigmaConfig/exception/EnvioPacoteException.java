/*
 * Checked exception that wraps a cause, which getOrigem also hands back as the same Exception
 * reference.
 */
package br.com.zenlalin.sigmaConfig.exception;

public class EnvioPacoteException extends Exception {
	
	private Exception origem;

	public EnvioPacoteException(Exception e) {
		super(e);
		origem = e;
	}

	public Exception getOrigem() {
		return origem;
	}
	
	
	
	
}
