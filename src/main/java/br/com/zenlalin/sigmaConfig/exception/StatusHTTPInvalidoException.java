/*
 * Checked exception that holds an HTTP status code, which getDescricao turns into a localized line
 * of text. It passes no message to Exception, so getMessage returns null and callers read the text
 * from getDescricao.
 */
package br.com.zenlalin.sigmaConfig.exception;

import br.com.zenlalin.constantes.I18N_A_M;
import br.com.zenlalin.constantes.I18N_N_Z;
import br.com.zenlalin.util.I18NUtils;

public class StatusHTTPInvalidoException extends Exception {
	
	private int status;

	public StatusHTTPInvalidoException(int status) {
		this.status=status;
	}
	
	/**
	 * Builds the localized error word, the code and a colon, then one known phrase; for example,
	 * 404 gives the error text, then " 404: ", then the page-not-found text.
	 */
	public String getDescricao(){
		String res = I18NUtils.getString(I18N_A_M.ERROR) + " "+status+": ";
		
		switch (status) {
		case 400:
			res+= I18NUtils.getString(I18N_N_Z.SERVER_DID_NOT_RECOGNIZE_REQUEST_DUE_TO_SYNTAX_FAILURE);
			break;
		case 401:
			res+= I18NUtils.getString(I18N_A_M.AUTHENTICATION_FAILURE_SINGULAR);
			break;
		case 403:
			res+= I18NUtils.getString(I18N_A_M.ACCESS_DENIED);
			break;
		case 404:
			res+= I18NUtils.getString(I18N_N_Z.PAGE_NOT_FOUND);
			break;
		case 500:
			res+= I18NUtils.getString(I18N_A_M.INTERNAL_SERVER_ERROR);
			break;
		case 503:
			res+= I18NUtils.getString(I18N_N_Z.SERVICE_UNAVAILABLE);
			break;
		// Any code not listed above, such as 502, gets the unknown-error text.
		default:
			res+=I18NUtils.getString(I18N_N_Z.UNKNOWN_ERROR);
			break;
		}
		
		
		return res;
		
	}
	
	
}
