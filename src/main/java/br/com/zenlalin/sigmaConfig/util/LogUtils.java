package br.com.zenlalin.sigmaConfig.util;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class LogUtils {

	/**
	 * Writes the log to the console at INFO; a second call changes nothing.
	 */
	public static void initLogger() {
		Logger root = Logger.getRootLogger();
		if (!root.getAllAppenders().hasMoreElements()) {
			root.addAppender(new ConsoleAppender(new PatternLayout("%d %-5p %c - %m%n")));
			root.setLevel(Level.INFO);
		}
	}

	/**
	 * The exception's message followed by its stack trace.
	 */
	public static String getExceptionMessage(Exception e) {
		StringWriter out = new StringWriter();
		e.printStackTrace(new PrintWriter(out));
		return out.toString();
	}
}
