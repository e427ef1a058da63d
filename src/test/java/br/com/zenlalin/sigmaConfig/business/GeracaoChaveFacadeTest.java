/*
 * Tests key generation and two failure paths of licence validation in GeracaoChaveFacade. validar
 * fills in a licence request and, inside a fresh database fixture, points the facade at a licence
 * server through config/app.properties. The two validation tests then give it either a port with
 * no listener or a local HTTP server that answers 500, and each checks the failure message
 * exactly.
 */
package br.com.zenlalin.sigmaConfig.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import br.com.zenlalin.sigmaConfig.SqlServerFixture;
import br.com.zenlalin.sigmaConfig.business.pojo.Iofnavche3;
import br.com.zenlalin.sigmaConfig.business.pojo.ResultadoValidacaoLicenca;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Base64;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class GeracaoChaveFacadeTest {

	@Test
	void generatesNewAccessAndMySafetyKeys() throws Exception {
		GeracaoChaveFacade facade = new GeracaoChaveFacade();
		String chave = facade.gerarChaveAcesso();
		// Round-tripping through UUID.fromString proves the key is a UUID in canonical lowercase
		// form; a second call must give a different one.
		assertEquals(chave, UUID.fromString(chave).toString());
		assertNotEquals(chave, facade.gerarChaveAcesso());

		String mySafety = facade.generateMySafetyKey();
		// 32 bytes take ceil(32/3)=11 Base64 groups of 4 characters, padding included, which gives
		// 44.
		assertEquals(44, mySafety.length());
		assertEquals(32, Base64.getDecoder().decode(mySafety).length);
		assertNotEquals(mySafety, facade.generateMySafetyKey());
	}

	static ResultadoValidacaoLicenca validar(SqlServerFixture db, int licenceServerPort) throws Exception {
		db.appProperties("mobileHost=localhost\nmobilePort=" + licenceServerPort + "\n");
		Iofnavche3 info = new Iofnavche3();
		info.setCnpj("12345678000190");
		info.setSenha("senha");
		info.setNumeroSerieHD("ABCD1234");
		info.setChaveAcesso(UUID.randomUUID().toString());
		return new GeracaoChaveFacade().validarLicenca(info, null, false, null);
	}

	@Test
	void unreachableLicenceServerIsReported() throws Exception {
		int port;
		// Binding port 0 and then closing the socket leaves a port with most likely no listener,
		// so the connection is refused.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		try (SqlServerFixture db = new SqlServerFixture()) {
			ResultadoValidacaoLicenca rvl = validar(db, port);
			assertFalse(rvl.isSucesso());
			assertEquals("The license was not validated: unable to access the address"
					+ " http://license.example:8080/SigmaValidacaoLicenca/svl (port 8080).", rvl.getMensagem());
		}
	}

	@Test
	void httpErrorOfTheLicenceServerIsDescribed() throws Exception {
		HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		servidor.createContext("/", exchange -> {
			// Status 500 with length -1 sends no body; closing the exchange ends the response.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		servidor.start();
		try (SqlServerFixture db = new SqlServerFixture()) {
			ResultadoValidacaoLicenca rvl = validar(db, servidor.getAddress().getPort());
			assertFalse(rvl.isSucesso());
			assertEquals("Error communicating with the server (Error 500: Internal server error)."
					+ " The license was not validated.", rvl.getMensagem());
		} finally {
			servidor.stop(0);
		}
	}
}
