package br.com.zenlalin.sigmaConfig.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Base64;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class GeracaoChaveFacadeTest {

	@Test
	void generatesNewAccessAndMySafetyKeys() throws Exception {
		GeracaoChaveFacade facade = new GeracaoChaveFacade();
		String chave = facade.gerarChaveAcesso();
		assertEquals(chave, UUID.fromString(chave).toString());
		assertNotEquals(chave, facade.gerarChaveAcesso());

		String mySafety = facade.generateMySafetyKey();
		assertEquals(44, mySafety.length());
		assertEquals(32, Base64.getDecoder().decode(mySafety).length);
		assertNotEquals(mySafety, facade.generateMySafetyKey());
	}
}
