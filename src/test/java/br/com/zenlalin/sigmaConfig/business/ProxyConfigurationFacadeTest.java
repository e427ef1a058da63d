package br.com.zenlalin.sigmaConfig.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.zenlalin.ProxyConfiguration;
import br.com.zenlalin.sigmaConfig.SqlServerFixture;
import br.com.zenlalin.sigmaConfig.persistence.util.ConnectionManager;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class ProxyConfigurationFacadeTest {

	@Test
	void storesTheProxyWithItsPasswordSealed() throws Exception {
		try (SqlServerFixture db = new SqlServerFixture()) {
			assertTrue(ProxyConfigurationFacade.fieldsExist());
			ProxyConfiguration proxy = new ProxyConfiguration();
			proxy.setFgProxy(true);
			proxy.setHost("proxy.local");
			proxy.setPort(3128);
			proxy.setUsername("joe");
			proxy.setPassword("pa55word");
			new ProxyConfigurationFacade().updateProxyConfiguration(proxy);

			try (Connection con = ConnectionManager.getConnection();
					ResultSet rs = con.createStatement().executeQuery("SELECT BN_SENHA_PROXY FROM DBCONFIG")) {
				rs.next();
				assertFalse(new String(rs.getBytes(1), StandardCharsets.ISO_8859_1).contains("pa55word"));
			}
			ProxyConfiguration lido = ProxyConfigurationFacade.getProxyConfiguration();
			assertTrue(lido.isFgProxy());
			assertEquals("proxy.local", lido.getHost());
			assertEquals(3128, lido.getPort());
			assertEquals("joe", lido.getUsername());
			assertEquals("pa55word", lido.getPassword());
		}
	}
}
