/*
 * Checks that encrypted output hides the plain text and decrypts back exactly, including accented
 * characters that need UTF-8.
 */
package br.com.zenlalin.sigmaConfig.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class CriptografiaTest {

	@Test
	void descriptografarUndoesCriptografar() throws Exception {
		Criptografia cripto = new Criptografia();
		String texto = "{\"cnpj\":\"12.345.678/0001-90\",\"senha\":\"ção\"}";
		String pacote = cripto.criptografar(texto);
		assertFalse(pacote.contains("cnpj"));
		assertEquals(texto, cripto.descriptografar(pacote));
	}
}
