/*
 * Answers every request to /SigmaValidacaoLicenca/svl on the loopback address by decrypting the
 * form field kgp, printing its JSON without password, and returning RESPOSTA_CNJP_INVALIDO
 * encrypted; any failure there gives status 400 with an empty body.
 */
package standin.licenca;

import br.com.zenlalin.sigmaConfig.business.Constantes;
import br.com.zenlalin.sigmaConfig.util.Criptografia;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the licence server, which can't be had here: serves POST
 * /SigmaValidacaoLicenca/svl on this machine, decrypts the form field kgp, logs the LicenseInfo it
 * carries (less its password), and always refuses: its answer is the code RESPOSTA_CNJP_INVALIDO, encrypted.
 *
 * Start: LicenseServerStandIn [port, 8080]
 */
public class LicenseServerStandIn {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		start(port);
		System.out.println("Licence server stand-in on http://localhost:" + port + "/SigmaValidacaoLicenca/svl");
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/SigmaValidacaoLicenca/svl", LicenseServerStandIn::validar);
		server.start();
		return server;
	}

	private static void validar(HttpExchange exchange) throws IOException {
		int status = 200;
		String resposta = "";
		try {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			String kgp = null;
			for (String campo : form.split("&")) {
				if (campo.startsWith("kgp=")) {
					kgp = URLDecoder.decode(campo.substring(4), StandardCharsets.ISO_8859_1);
				}
			}
			ObjectNode licenca = (ObjectNode) new ObjectMapper().readTree(new Criptografia().descriptografar(kgp));
			licenca.remove("password");
			System.out.println("Licence request for taxpayer id " + licenca.path("cnpj").asText() + ": " + licenca);
			resposta = new Criptografia().criptografar(String.valueOf(Constantes.RESPOSTA_CNJP_INVALIDO));
			System.out.println("Refused: code " + Constantes.RESPOSTA_CNJP_INVALIDO);
		} catch (Exception e) {
			System.out.println("Unreadable licence request: " + e);
			status = 400;
		}
		byte[] corpo = resposta.getBytes(StandardCharsets.ISO_8859_1);
		exchange.sendResponseHeaders(status, corpo.length == 0 ? -1 : corpo.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(corpo);
		}
	}
}
