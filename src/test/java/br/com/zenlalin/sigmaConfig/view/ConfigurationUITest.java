package br.com.zenlalin.sigmaConfig.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.zenlalin.sigmaConfig.util.DiskInfo;

import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Needs a display (the README runs the tests under Xvfb).
 */
class ConfigurationUITest {

	static Object field(ConfigurationUI ui, String name) throws Exception {
		Field f = ConfigurationUI.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(ui);
	}

	static String text(ConfigurationUI ui, String name) throws Exception {
		return ((JTextField) field(ui, name)).getText();
	}

	@Test
	void firstRunShowsDefaultsAndLocksTheLicenceTab() throws Exception {
		new File("config/sysgm").delete();
		ConfigurationUI[] ui = new ConfigurationUI[1];
		SwingUtilities.invokeAndWait(() -> ui[0] = new ConfigurationUI(false));
		try {
			assertEquals("SigmaConfig - 9.9.27.2", ui[0].getTitle());
			assertEquals(ui[0].getHostName(), text(ui[0], "str_IpServidor"));
			assertEquals("1433", text(ui[0], "str_Porta"));
			assertEquals("sa", text(ui[0], "str_Usuario"));
			assertEquals("SIGMA90", text(ui[0], "str_Database"));
			assertFalse(((JTabbedPane) field(ui[0], "jtpConfig")).isEnabledAt(1));
			assertTrue(((JLabel) field(ui[0], "jLabelBd")).isVisible());
			assertEquals(DiskInfo.getNumeroSerialHD(), ((JLabel) field(ui[0], "jlNumeroSerieHD")).getText());
			assertFalse(((JTextField) field(ui[0], "tfHost")).isEnabled());
		} finally {
			SwingUtilities.invokeAndWait(ui[0]::dispose);
		}
	}
}
