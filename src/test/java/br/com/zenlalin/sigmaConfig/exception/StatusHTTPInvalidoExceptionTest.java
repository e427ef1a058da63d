/*
 * Checks the text built for a status that has its own description and for one that falls back to
 * Unknown error.
 */
package br.com.zenlalin.sigmaConfig.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StatusHTTPInvalidoExceptionTest {

	@Test
	void describesKnownAndUnknownStatus() {
		assertEquals("Error 404: Page not found", new StatusHTTPInvalidoException(404).getDescricao());
		assertEquals("Error 418: Unknown error", new StatusHTTPInvalidoException(418).getDescricao());
	}
}
