/*
 * Drives the Swing configuration window directly. Each test builds ConfigurationUI on the event
 * thread, reaches its private fields by reflection to type and click, and collects the JOptionPane
 * messages it shows. The ui field is shared with teardown, so every test must assign it, or
 * close() throws on the null ui::dispose.
 */
package br.com.zenlalin.sigmaConfig.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.zenlalin.ProxyConfiguration;
import br.com.zenlalin.sigmaConfig.SqlServerFixture;
import br.com.zenlalin.sigmaConfig.business.Constantes;
import br.com.zenlalin.sigmaConfig.business.DadosBdFacade;
import br.com.zenlalin.sigmaConfig.business.ProxyConfigurationFacade;
import br.com.zenlalin.sigmaConfig.persistence.util.ConnectionManager;
import br.com.zenlalin.sigmaConfig.util.DiskInfo;

import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.licenca.LicenseServerStandIn;

/**
 * Needs a display (the README runs the tests under Xvfb).
 */
class ConfigurationUITest {

	ConfigurationUI ui;

	@AfterEach
	void close() throws Exception {
		// invokeAndWait keeps Swing work on the event thread and finishes disposal before
		// config/sysgm is removed.
		SwingUtilities.invokeAndWait(ui::dispose);
		new File("config/sysgm").delete();
	}

	static ConfigurationUI open() throws Exception {
		ConfigurationUI[] created = new ConfigurationUI[1];
		// The one-element array carries the window out of the lambda; invokeAndWait returns only
		// after it is set.
		SwingUtilities.invokeAndWait(() -> created[0] = new ConfigurationUI(false));
		return created[0];
	}

	/**
	 * Runs the action on the event thread and closes the count message dialogs it shows, in turn,
	 * also those of the workers it starts; returns their messages.
	 */
	static List<String> dialogs(int count, Runnable action) throws Exception {
		List<String> messages = new ArrayList<>();
		AtomicBoolean done = new AtomicBoolean();
		// invokeLater rather than invokeAndWait: the action may show modal dialogs that block it,
		// and this thread must stay free to find and close them.
		SwingUtilities.invokeLater(() -> {
			try {
				action.run();
			} finally {
				done.set(true);
			}
		});
		// Polls every 50 ms until the action has returned and count messages are in, or 60 s pass;
		// on timeout it returns what it has, so the caller's assertion shows the shortfall.
		for (long end = System.currentTimeMillis() + 60000; (!done.get() || messages.size() < count) && System.currentTimeMillis() < end; Thread.sleep(50)) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					// Expects the dialog's first content component to be a JOptionPane;
					// String.valueOf turns a null message into "null".
					messages.add(String.valueOf(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage()));
					// Disposing the modal dialog lets its show call return, so the blocked action
					// continues.
					SwingUtilities.invokeAndWait(w::dispose);
				}
			}
		}
		return messages;
	}

	static void click(ConfigurationUI ui, String button) {
		((AbstractButton) field(ui, button)).doClick();
	}

	/**
	 * A wrong field name becomes an IllegalStateException, so the test fails at once.
	 */
	static Object field(ConfigurationUI ui, String name) {
		try {
			Field f = ConfigurationUI.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(ui);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static String text(ConfigurationUI ui, String name) {
		return ((JTextField) field(ui, name)).getText();
	}

	/**
	 * setText goes through the field's document, so any size limit on it applies.
	 */
	static void type(ConfigurationUI ui, String name, String text) {
		((JTextField) field(ui, name)).setText(text);
	}

	@Test
	void firstRunShowsDefaultsLocksTheLicenceTabAndRefusesToClose() throws Exception {
		new File("config/sysgm").delete();
		ui = open();
		assertEquals("SigmaConfig - 9.9.27.2", ui.getTitle());
		assertEquals(ui.getHostName(), text(ui, "str_IpServidor"));
		assertEquals("1433", text(ui, "str_Porta"));
		assertEquals("sa", text(ui, "str_Usuario"));
		assertEquals("SIGMA90", text(ui, "str_Database"));
		// Tab 1 stays disabled until the database settings are saved.
		assertFalse(((JTabbedPane) field(ui, "jtpConfig")).isEnabledAt(1));
		assertTrue(((JLabel) field(ui, "jLabelBd")).isVisible());
		assertEquals(DiskInfo.getNumeroSerialHD(), ((JLabel) field(ui, "jlNumeroSerieHD")).getText());
		assertFalse(((JTextField) field(ui, "tfHost")).isEnabled());
		// Closing through jButton2 without config/sysgm warns, and isDisplayable confirms the
		// window stays open.
		assertEquals(List.of("Unable to find config/sysgm. Save the database settings before leaving SigmaConfig."),
				dialogs(1, () -> click(ui, "jButton2")));
		assertTrue(ui.isDisplayable());
	}

	@Test
	void licenceFieldsTakeNoTextPastTheirSize() throws Exception {
		ui = open();
		// 60 and 12 characters go in; jftfCNPJ keeps 50 and jpfSenha keeps 10.
		type(ui, "jftfCNPJ", "1".repeat(60));
		type(ui, "jpfSenha", "s".repeat(12));
		assertEquals("1".repeat(50), text(ui, "jftfCNPJ"));
		assertEquals("s".repeat(10), text(ui, "jpfSenha"));
	}

	@Test
	void firstSaveWritesSysgmConnectsAndLoadsTheProxyPane() throws Exception {
		try (SqlServerFixture db = new SqlServerFixture()) {
			// Read before config/sysgm is deleted, so the form can be filled with the fixture's
			// database.
			String database = DadosBdFacade.getDadosDB().getDatabaseName();
			new File("config/sysgm").delete();
			ui = open();
			type(ui, "str_IpServidor", "localhost");
			type(ui, "str_Porta", String.valueOf(db.port));
			type(ui, "str_Database", database);
			// With a wrong password the settings are still saved, but the connection fails and the
			// message carries the server's reason.
			type(ui, "str_Senha", "wrong");
			List<String> refused = dialogs(1, () -> click(ui, "jButton1"));
			assertEquals(1, refused.size());
			assertTrue(refused.get(0).startsWith("Settings file saved successfully, but could not connect to the database:"), refused.get(0));
			assertTrue(refused.get(0).contains("Wrong user name or password"), refused.get(0));

			type(ui, "str_Senha", SqlServerFixture.PASSWORD);
			// With the right password, saving and connecting succeed, which enables the licence
			// tab and the proxy controls.
			assertEquals(List.of("Settings successfully saved."), dialogs(1, () -> click(ui, "jButton1")));
			assertEquals(database, DadosBdFacade.getDadosDB().getDatabaseName());
			assertTrue(((JTabbedPane) field(ui, "jtpConfig")).isEnabledAt(1));
			assertTrue(((JTextField) field(ui, "tfHost")).isEnabled());
			assertTrue(((AbstractButton) field(ui, "proxyCheckbox")).isEnabled());
		}
	}

	@Test
	void restartFillsTheFormFromSysgmAndTheSealedProxy() throws Exception {
		try (SqlServerFixture db = new SqlServerFixture()) {
			ProxyConfiguration proxy = new ProxyConfiguration();
			proxy.setFgProxy(true);
			proxy.setHost("proxy.local");
			proxy.setPort(3128);
			proxy.setUsername("joe");
			proxy.setPassword("pa55word");
			// Stores the proxy through the facade, then reads the raw column to check that the
			// password is not kept as plain text.
			new ProxyConfigurationFacade().updateProxyConfiguration(proxy);
			try (Connection con = ConnectionManager.getConnection();
					ResultSet rs = con.createStatement().executeQuery("SELECT BN_SENHA_PROXY FROM DBCONFIG")) {
				rs.next();
				// ISO-8859-1 maps each byte to one char, so decoding cannot fail on arbitrary
				// bytes.
				assertFalse(new String(rs.getBytes(1), StandardCharsets.ISO_8859_1).contains("pa55word"));
			}

			ui = open();
			assertEquals("localhost", text(ui, "str_IpServidor"));
			assertEquals(String.valueOf(db.port), text(ui, "str_Porta"));
			assertTrue(((JTabbedPane) field(ui, "jtpConfig")).isEnabledAt(1));
			assertFalse(((JLabel) field(ui, "jLabelBd")).isVisible());
			assertTrue(((AbstractButton) field(ui, "proxyCheckbox")).isSelected());
			assertEquals("proxy.local", text(ui, "tfHost"));
			assertEquals("3128", text(ui, "tfPorta"));
			assertEquals("joe", text(ui, "tfUsuario"));
			assertEquals("pa55word", text(ui, "tfSenha"));
		}
	}

	@Test
	void proxyWithoutHostOrWithBadPortIsNotSaved() throws Exception {
		try (SqlServerFixture db = new SqlServerFixture()) {
			ui = open();
			click(ui, "proxyCheckbox");
			type(ui, "tfPorta", "3128");
			String notChanged = "Settings file saved successfully, but the proxy settings were not changed.";
			// Each save shows two dialogs: the proxy error, then the notice that the database
			// settings were saved without the proxy change.
			assertEquals(List.of("The fields Host and Port are mandatory.", notChanged), dialogs(2, () -> click(ui, "jButton1")));
			type(ui, "tfHost", "proxy.local");
			type(ui, "tfPorta", "80a");
			assertEquals(List.of("Invalid proxy port.", notChanged), dialogs(2, () -> click(ui, "jButton1")));
			assertFalse(ProxyConfigurationFacade.getProxyConfiguration().isFgProxy());
		}
	}

	@Test
	void validationNeedsTaxpayerIdAndPassword() throws Exception {
		try (SqlServerFixture db = new SqlServerFixture()) {
			ui = open();
			// With both fields empty, validation lists each missing field on its own line.
			assertEquals(List.of("The following fields are required:\n- Taxpayer id or e-mail\n- Password"),
					dialogs(1, () -> click(ui, "jbGerarChave")));
		}
	}

	@Test
	void validationIsRefusedByTheLicenceServer() throws Exception {
		HttpServer licenca = LicenseServerStandIn.start(0);
		try (SqlServerFixture db = new SqlServerFixture()) {
			// Points the window at the local licence server; the test expects jpHD to show
			// whenever the HASH_MD5_FORCEHD key is present, even with an empty value.
			db.appProperties("mobileHost=localhost\nmobilePort=" + licenca.getAddress().getPort() + "\n"
					+ Constantes.HASH_MD5_FORCEHD + "=\n");
			ui = open();
			assertTrue(((JPanel) field(ui, "jpHD")).isVisible());
			type(ui, "jftfCNPJ", "12345678000190");
			type(ui, "jpfSenha", "senha");
			assertEquals(List.of("The taxpayer id informed is not registered on the server. The license was not validated."),
					dialogs(1, () -> click(ui, "jbGerarChave")));
			// After a refusal, the validate button and the first tab must be usable again.
			assertTrue(((AbstractButton) field(ui, "jbGerarChave")).isEnabled());
			assertTrue(((JTabbedPane) field(ui, "jtpConfig")).isEnabledAt(0));
		} finally {
			licenca.stop(0);
		}
	}
}
