/*
 * Checks that settings stored by DadosBdFacade read back field for field, and that a missing
 * config/sysgm gives ConfigurationFileNotFound with its exact message.
 */
package br.com.zenlalin.sigmaConfig.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.zenlalin.DadosBd;
import br.com.zenlalin.sigmaConfig.exception.ConfigurationFileNotFound;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DadosBdFacadeTest {

	/**
	 * Removes config/sysgm after each test so that a file left by one test cannot satisfy another.
	 */
	@AfterEach
	void removeSysgm() {
		new File("config/sysgm").delete();
	}

	@Test
	void storesAndReadsBackTheSealedSettings() throws Exception {
		new File("config").mkdirs();
		DadosBd dados = new DadosBd();
		dados.setServerName("dbhost");
		dados.setPortNumber("1433");
		dados.setDatabaseName("SIGMA90");
		dados.setUserName("sa");
		dados.setPassword("secret");
		DadosBdFacade.storeDadosBd(dados);

		DadosBd lido = DadosBdFacade.getDadosDB();
		assertEquals("dbhost", lido.getServerName());
		assertEquals("1433", lido.getPortNumber());
		assertEquals("SIGMA90", lido.getDatabaseName());
		assertEquals("sa", lido.getUserName());
		assertEquals("secret", lido.getPassword());
	}

	@Test
	void missingFileIsConfigurationFileNotFound() {
		// Deleted first too, so the result depends neither on test order nor on files left in the
		// working folder.
		new File("config/sysgm").delete();
		ConfigurationFileNotFound e = assertThrows(ConfigurationFileNotFound.class, DadosBdFacade::getDadosDB);
		assertEquals("Unable to find the settings file config/sysgm.", e.getMessage());
	}
}
