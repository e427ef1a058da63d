/*
 * Turns text into AES-encrypted Base64 and back. Each call builds a fresh Cipher with the one
 * shared key, so instances hold no state.
 */
package br.com.zenlalin.sigmaConfig.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * Encryption of the license protocol: AES with a fixed key, carried as Base64 text.
 */
public class Criptografia {

	private static final SecretKeySpec CHAVE = new SecretKeySpec("sigmaConfig.kgp!".getBytes(StandardCharsets.UTF_8), "AES");

	public String criptografar(String texto) throws Exception {
		// A bare "AES" takes the provider's default mode and padding, so both methods must keep
		// the same transformation string.
		Cipher ci = Cipher.getInstance("AES");
		ci.init(Cipher.ENCRYPT_MODE, CHAVE);
		return Base64.encodeBase64String(ci.doFinal(texto.getBytes(StandardCharsets.UTF_8)));
	}

	public String descriptografar(String texto) throws Exception {
		Cipher ci = Cipher.getInstance("AES");
		ci.init(Cipher.DECRYPT_MODE, CHAVE);
		return new String(ci.doFinal(Base64.decodeBase64(texto)), StandardCharsets.UTF_8);
	}
}
