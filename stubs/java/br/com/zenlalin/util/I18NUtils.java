package br.com.zenlalin.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Stand-in for the suite's shared library: looks a message key up in the messages bundle on the
 * classpath and fills its {0}, {1} placeholders from the arguments with MessageFormat. A key the
 * bundle lacks is returned as it is.
 */
public class I18NUtils {

	private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("messages");

	public static String getString(String key, Object... args) {
		if (!MESSAGES.containsKey(key)) {
			return key;
		}
		String text = MESSAGES.getString(key);
		return args.length == 0 ? text : MessageFormat.format(text, args);
	}

	public static String getStringWithColon(String key) {
		return getString(key) + ":";
	}
}
