package br.com.zenlalin.sigma9.lib.branding;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Stand-in for the suite's branding library: a blank window icon, and the branding chosen by the
 * setting digifortAlarmMonitor=true in config/app.properties (absent: the default branding).
 */
public class BrandingLoader {

	public Image getIcon() {
		return Toolkit.getDefaultToolkit().getImage(BrandingLoader.class.getResource("icon.png"));
	}

	public boolean isRunningDigifortAlarmMonitor() {
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream("config/app.properties")) {
			properties.load(in);
		} catch (Exception e) {
			return false;
		}
		return Boolean.parseBoolean(properties.getProperty("digifortAlarmMonitor"));
	}
}
