/*
 * Checked exception whose message is always the localized text that I18NUtils returns at
 * construction time.
 */
package br.com.zenlalin.sigmaConfig.exception;

import br.com.zenlalin.constantes.I18N_N_Z;
import br.com.zenlalin.util.I18NUtils;

public class ProxyException extends Exception {

	public ProxyException() {
		super(I18NUtils.getString(I18N_N_Z.UNABLE_RETRIEVE_PROXY_SETTINGS));
	}
}
