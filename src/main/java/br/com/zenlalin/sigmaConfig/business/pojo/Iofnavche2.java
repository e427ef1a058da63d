/*
 * Adds one boolean, validacaoAutomatica, to the inherited record; it starts false, the same as the
 * primitive default.
 */
package br.com.zenlalin.sigmaConfig.business.pojo;

public class Iofnavche2 extends Iofnavche {

	private boolean validacaoAutomatica = false;

	public boolean isValidacaoAutomatica() {
		return validacaoAutomatica;
	}

	public void setValidacaoAutomatica(boolean validacaoAutomatica) {
		this.validacaoAutomatica = validacaoAutomatica;
	}

}
