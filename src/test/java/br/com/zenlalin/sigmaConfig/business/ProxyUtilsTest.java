/*
 * Runs a local HTTP server that behaves as an authenticating proxy, and checks that
 * verifyHttpProxyConnection returns the status the proxy answers with.
 */
package br.com.zenlalin.sigmaConfig.business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.zenlalin.ProxyConfiguration;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

class ProxyUtilsTest {

	@Test
	void proxyAnswers407ForWrongCredentialsAndItsOwnCodeForRightOnes() throws Exception {
		// Basic credentials are Base64 of user:password; only this exact header value passes.
		String credenciais = "Basic " + Base64.getEncoder().encodeToString("joe:pa55word".getBytes(StandardCharsets.ISO_8859_1));
		HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		proxy.createContext("/", exchange -> {
			if (credenciais.equals(exchange.getRequestHeaders().getFirst("Proxy-Authorization"))) {
				// A distinct code, 502, marks accepted credentials, so it cannot be confused with
				// the 407 refusal.
				exchange.sendResponseHeaders(502, -1);
			} else {
				// A 407 carries the Proxy-Authenticate challenge that a client needs before it
				// resends the request with credentials.
				exchange.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"proxy\"");
				exchange.sendResponseHeaders(407, -1);
			}
			exchange.close();
		});
		proxy.start();
		try {
			ProxyConfiguration conf = new ProxyConfiguration();
			conf.setFgProxy(true);
			conf.setHost("localhost");
			conf.setPort(proxy.getAddress().getPort());
			conf.setUsername("joe");
			conf.setPassword("wrong");
			assertEquals(407, ProxyUtils.verifyHttpProxyConnection(conf));
			conf.setPassword("pa55word");
			assertEquals(502, ProxyUtils.verifyHttpProxyConnection(conf));
		} finally {
			proxy.stop(0);
		}
	}
}
