/*
 * On a fresh database, checks that the saved port reads back and that flags set in DBCONFIG and
 * OS_CONFIGURACAO appear in ClientConfiguration while an unset flag stays false. It also checks
 * that reading the licence fails before any licence has been validated.
 */
package br.com.zenlalin.sigmaConfig.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.zenlalin.sigmaConfig.SqlServerFixture;
import br.com.zenlalin.sigmaConfig.business.pojo.ClientConfiguration;
import br.com.zenlalin.sigmaConfig.exception.LeituraChaveException;

import org.junit.jupiter.api.Test;

/**
 * The calls that the suite's other programs make.
 */
class SigmaConfigurationTest {

	@Test
	void suiteReadsTheSettingsAndFindsNoLicenceBeforeValidation() throws Exception {
		try (SqlServerFixture db = new SqlServerFixture()) {
			assertEquals(String.valueOf(db.port), SigmaConfiguration.getDataBaseConfiguration().getPortNumber());

			db.execute("UPDATE DBCONFIG SET FG_HABILITAR_PANICO_MY_SECURITY = 1",
					"UPDATE OS_CONFIGURACAO SET FG_PERMITIR_ABERTURA_OS_VIA_MY_SECURITY = 1");
			ClientConfiguration conf = new ClientConfigurationFacade().getClientConfiguration();
			assertTrue(conf.isHabilitarPanicoMySecurity());
			assertTrue(conf.isFgPermitirAberturaOsViaMySecurity());
			// The test leaves this flag unset, so false shows the fresh database's value.
			assertFalse(conf.isFgHabilitarServicosMySecurity());

			// The reason sits on the cause: getIofnavche wraps the underlying failure in
			// LeituraChaveException.
			LeituraChaveException e = assertThrows(LeituraChaveException.class, SigmaConfiguration::getIofnavche);
			assertEquals("The license has not been validated or is invalid for this processor.", e.getCause().getMessage());
		}
	}
}
