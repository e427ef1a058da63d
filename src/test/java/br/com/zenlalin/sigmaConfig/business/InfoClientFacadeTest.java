/*
 * Seeds five accounts, their message settings and DBCONFIG flags, then checks each count that
 * LicenseInfo gathers. It also checks that the proxy host and password columns are left out of its
 * copy of DBCONFIG.
 */
package br.com.zenlalin.sigmaConfig.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.zenlalin.sigmaConfig.SqlServerFixture;
import br.com.zenlalin.sigmaConfig.business.pojo.license.LicenseInfo;

import org.junit.jupiter.api.Test;

class InfoClientFacadeTest {

	@Test
	void gathersTheCountsFromTheDatabase() throws Exception {
		try (SqlServerFixture db = new SqlServerFixture()) {
			// Clients 1 and 2 repeat the same ID_CENTRAL and ID_EMPRESA, client 5 has CTRL_CENTRAL
			// 0, and only clients 1 and 3 get a MENSAGEM_CONFIG row; the expected counts rest on
			// these differences.
			db.execute(
					"INSERT INTO DBCENTRAL (CD_CLIENTE, ID_CENTRAL, ID_EMPRESA, CTRL_CENTRAL, FG_ATIVO, TP_PESSOA, FG_ENVIAR_MENSAGEM, DATAINST)"
							+ " VALUES (1, '12', 3, 1, 1, 0, 1, GETDATE()), (2, '12', 3, 1, 1, 0, 1, GETDATE()),"
							+ " (3, '1', 23, 1, 1, 1, 1, GETDATE()), (4, '77', 1, 1, 1, 3, 1, GETDATE()), (5, '88', 1, 0, 1, 2, 1, GETDATE())",
					"INSERT INTO MENSAGEM_CONFIG (CD_MENSAGEM_CONFIG, CD_CLIENTE, FG_ATIVAR_ENVIO, TP_MENSAGEM_ENVIO)"
							+ " VALUES (1, 1, 1, '110100'), (2, 3, 1, '110100')",
					"UPDATE DBCONFIG SET FG_HABILITAR_NOTIFICACAO_EMAIL = 1, FG_HABILITAR_NOTIFICACAO_SMS = 0, NM_HOST_PROXY = 'proxy'");

			LicenseInfo info = new InfoClientFacade().getLicenseInfo();

			assertEquals("9.9.27.2", info.getSigmaVersion());
			assertEquals(1, info.getTotalAccountsIndividualPerson());
			assertEquals(1, info.getTotalAccountsLegalPerson());
			assertEquals(0, info.getTotalAccountsPublicPerson());
			assertEquals(1, info.getTotalAccountsKiper());
			assertEquals(1, info.getTotalAccountsKiperK1());
			assertEquals(2, info.getAccountsWithEmailNotification());
			assertEquals(0, info.getAccountsWithSmsNotification());
			assertEquals(2, info.getAccountsWithMySecurity());
			assertEquals(4, info.getNumberActivePartitions());
			assertEquals(5, info.getTotalAccountsEnabledLast24h());
			// DBCONFIG is copied by column name, but the proxy host, set to 'proxy' above, and the
			// proxy password must both be absent.
			assertTrue(info.getDbconfig().containsKey("BANCOVER"));
			assertFalse(info.getDbconfig().containsKey("NM_HOST_PROXY"));
			assertFalse(info.getDbconfig().containsKey("BN_SENHA_PROXY"));
		}
	}
}
