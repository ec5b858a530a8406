/*
 * Wraps one static log4j Logger. Init or setLog must run before any logging call, because m_Log
 * starts out null.
 */
package com.prineno.tsm.fw.common.log;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

public class LogUtil {

	public static Logger m_Log;
	protected static PatternLayout m_Layout = new PatternLayout();
	protected static RollingFileAppender m_Appender = new RollingFileAppender();

	// 最大30M
	public static void Init(String path, String name) {
		m_Layout.setConversionPattern("[%d]\t[%p]\t[%c]\t[%t] -- %m%n");

		// Configure the Log.
		m_Appender.setFile(path);
		// 30 MB, after which the appender rolls the file over.
		m_Appender.setMaximumFileSize(30 * 1024 * 1024);
		m_Appender.setLayout(m_Layout);

		// Applies the file and size settings so the appender opens its file.
		m_Appender.activateOptions();

		// Configure the properties of the LoggerManager.
		m_Log = Logger.getLogger(name);
		// Stops messages from also reaching the appenders of ancestor loggers.
		m_Log.setAdditivity(false);
		m_Log.setLevel(Level.toLevel(Level.INFO_INT));
		m_Log.addAppender(m_Appender);
	}

	public static void setLog(Logger logger) {
		m_Log = logger;
	}

	public static void setLevel(int nLogLevel) {
		// Scales 1 to 5 onto log4j's DEBUG, INFO, WARN, ERROR and FATAL values (10000 to 50000); a
		// result that matches no level falls back to DEBUG.
		m_Log.setLevel(Level.toLevel(nLogLevel * 10000));
	}

	public static void debug(String str, String source) {
		// Every message takes the form "text - source()".
		m_Log.debug(str + " - " + source + "()");
	}

	public static void info(String str, String source) {
		m_Log.info(str + " - " + source + "()");
	}

	public static void warn(String str, String source) {
		m_Log.warn(str + " - " + source + "()");
	}

	public static void error(String str, String source) {
		m_Log.error(str + " - " + source + "()");
	}

	public static void fatal(String str, String source) {
		m_Log.fatal(str + " - " + source + "()");
	}

}
