/*
 * Writes free-text debug log entries at five levels, each with plain, formatted and throwable
 * variants. Each public method checks its level first. Then putMDC rebuilds the thread's MDC with
 * the level, module name, message, exception text and session ID. Only then is the location-aware
 * logger called, so the output can read the current entry's fields. Formatted variants resolve {}
 * placeholders once with MessageFormatter and use the result for both the MDC and the logged text.
 * Fatal is logged at ERROR with a FATAL marker.
 */
package com.huawei.c3.common.core.support.log;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.domain.LogLevel;
import com.huawei.cloudcube.common.log.util.LogUtils;

import org.slf4j.MDC;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;
import org.slf4j.spi.LocationAwareLogger;

public class DefaultDebugLog extends C3LogBase implements DebugLog {

	/**
	 * Attached only to fatal entries; since these are logged at ERROR, the marker is what sets
	 * them apart from plain errors.
	 */
	private static Marker FATAL_MARKER = MarkerFactory.getMarker("FATAL");

	public DefaultDebugLog(String name, boolean isModule) {
		super(name, isModule, name, "");
	}

	private void putMDC(String message, Throwable e, int level, String[][] appInfo) {
		// keep the SessionID across clearing the MDC
		String sessionID = getSessionID();
		// Clears every MDC key on this thread, including keys set by other code, so each entry
		// starts from an empty map.
		clearMDCItems();

		// With no exception the text is "", which addMDCItem still puts; an exception whose
		// getMessage is null leaves ExceptionMessage absent.
		String exMsg = e != null ? e.getMessage() : "";
		// A null saved ID is skipped, so no SessionID key exists after the clear.
		setSessionID(sessionID);
		addMDCItem("Level", LogUtils.toString(level));
		addMDCItem("ModuleName", moduleName);
		addMDCItem("Message", message);
		addMDCItem("ExceptionMessage", exMsg);
		if (appInfo != null) {
			addMDCItem("AppendInfo", LogUtils.appInfo2String(appInfo));
		}
	}

	public boolean isDebugEnable() {
		return locationAwareLogger.isDebugEnabled();
	}

	public boolean isInfoEnable() {
		return locationAwareLogger.isInfoEnabled();
	}

	public boolean isErrorEnable() {
		return locationAwareLogger.isErrorEnabled();
	}

	public boolean isWarnEnable() {
		return locationAwareLogger.isWarnEnabled();
	}

	/**
	 * Fatal has no level of its own in slf4j, so it is enabled exactly when ERROR is.
	 */
	public boolean isFatalEnable() {
		return locationAwareLogger.isErrorEnabled();
	}

	/*
	 * Debug Message
	 * 
	 * @param message
	 * 
	 */
	public void debug(String message) {
		if (!isDebugEnabled()) {
			return;
		}
		// The MDC is filled before the log call so that the output can read these keys while the
		// entry is written.
		putMDC(message, null, LogLevel.DEBUG, null);
		// The marker and arguments are null, so the message text is passed as is.
		locationAwareLogger.log(null, getFCQN(), LocationAwareLogger.DEBUG_INT, message, null, null);
	}

	/*
	 * Info Message
	 * 
	 * @param message
	 * 
	 */
	public void info(String message) {
		if (!isInfoEnabled()) {
			return;
		}
		putMDC(message, null, LogLevel.INFO, null);
		locationAwareLogger.log(null, getFCQN(), LocationAwareLogger.INFO_INT, message, null, null);
	}

	/*
	 * Error Message
	 * 
	 * @param message
	 * 
	 */
	public void error(String message) {
		if (!isErrorEnabled()) {
			return;
		}
		putMDC(message, null, LogLevel.ERROR, null);
		locationAwareLogger.log(null, getFCQN(), LocationAwareLogger.ERROR_INT, message, null, null);
	}

	/*
	 * Error Message
	 * 
	 * @param message
	 * @param e
	 * 
	 */
	public void error(String message, Throwable e) {
		if (!isErrorEnabled()) {
			return;
		}
		putMDC(message, e, LogLevel.ERROR, null);
		// The throwable goes to the logger as well as into the MDC as its message, so the backend
		// can print the stack trace.
		locationAwareLogger.log(null, getFCQN(), LocationAwareLogger.ERROR_INT, message, null, e);
	}

	/*
	 * Error Format Message
	 * 
	 * @param message
	 * @param e
	 * @param args
	 * 
	 */
	public void error(final String message, final Throwable e, final Object... args) {
		if (!isErrorEnabled()) {
			return;
		}
		// For example, "user {} failed" with args ["bob"] gives "user bob failed", which becomes
		// both the MDC Message and the logged text.
		final FormattingTuple ft = MessageFormatter.arrayFormat(message, args);
		putMDC(ft.getMessage(), e, LogLevel.ERROR, null);
		locationAwareLogger.log(null, getFCQN(), LocationAwareLogger.ERROR_INT, ft.getMessage(), args, e);
	}

	/*
	 * Warn Message
	 * 
	 * @param message
	 * 
	 */
	public void warn(String message) {
		// Warn methods use this class's isWarnEnable, since the base class has no warn check.
		if (!isWarnEnable()) {
			return;
		}
		putMDC(message, null, LogLevel.WARNING, null);
		locationAwareLogger.log(null, getFCQN(), LocationAwareLogger.WARN_INT, message, null, null);
	}

	/*
	 * Warn Message
	 * 
	 * @param message
	 * @param e
	 * 
	 */
	public void warn(String message, Throwable e) {
		if (!isWarnEnable()) {
			return;
		}
		putMDC(message, e, LogLevel.WARNING, null);
		locationAwareLogger.log(null, getFCQN(), LocationAwareLogger.WARN_INT, message, null, e);
	}

	/*
	 * Fatal Message
	 * 
	 * @param message
	 * 
	 */
	public void fatal(String message) {
		if (!isFatalEnable()) {
			return;
		}
		// The MDC Level is CRITICAL for fatal, while the slf4j level is ERROR.
		putMDC(message, null, LogLevel.CRITICAL, null);
		// The marker, not the level, carries the fatal meaning to the backend.
		locationAwareLogger.log(FATAL_MARKER, getFCQN(), LocationAwareLogger.ERROR_INT, message, null, null);
	}

	/*
	 * Fatal Message
	 * 
	 * @param message
	 * @param e
	 * 
	 */
	public void fatal(String message, Throwable e) {
		if (!isFatalEnable()) {
			return;
		}
		putMDC(message, e, LogLevel.CRITICAL, null);
		locationAwareLogger.log(FATAL_MARKER, getFCQN(), LocationAwareLogger.ERROR_INT, message, null, e);
	}

	/*
	 * Debug Format Message
	 * 
	 * @param format
	 * @param args
	 * 
	 */
	public void debug(final String format, Object... args) {
		if (!isDebugEnabled()) {
			return;
		}
		final FormattingTuple ft = MessageFormatter.arrayFormat(format, args);
		putMDC(ft.getMessage(), null, LogLevel.DEBUG, null);
		locationAwareLogger.log(null, getFCQN(), LocationAwareLogger.DEBUG_INT, ft.getMessage(), args, null);
	}

	/*
	 * Info Format Message
	 * 
	 * @param format
	 * @param args
	 * 
	 */
	public void info(final String format, Object... args) {
		if (!isInfoEnabled()) {
			return;
		}
		final FormattingTuple ft = MessageFormatter.arrayFormat(format, args);
		putMDC(ft.getMessage(), null, LogLevel.INFO, null);
		locationAwareLogger.log(null, getFCQN(), LocationAwareLogger.INFO_INT, ft.getMessage(), args, null);
	}

	/*
	 * Error Format Message
	 * 
	 * @param format
	 * @param args
	 * 
	 */
	public void error(final String format, Object... args) {
		if (!isErrorEnabled()) {
			return;
		}
		final FormattingTuple ft = MessageFormatter.arrayFormat(format, args);
		putMDC(ft.getMessage(), null, LogLevel.ERROR, null);
		locationAwareLogger.log(null, getFCQN(), LocationAwareLogger.ERROR_INT, ft.getMessage(), args, null);
	}

	/*
	 * Warn Format Message
	 * 
	 * @param format
	 * @param args
	 * 
	 */
	public void warn(final String format, Object... args) {
		if (!isWarnEnable()) {
			return;
		}
		final FormattingTuple ft = MessageFormatter.arrayFormat(format, args);
		putMDC(ft.getMessage(), null, LogLevel.WARNING, null);
		locationAwareLogger.log(null, getFCQN(), LocationAwareLogger.WARN_INT, ft.getMessage(), args, null);
	}

	/*
	 * Warn Format Message
	 * 
	 * @param format
	 * @param e
	 * @param args
	 * 
	 */
	public void warn(final String format, Throwable e, Object... args) {
		if (!isWarnEnable()) {
			return;
		}
		final FormattingTuple ft = MessageFormatter.arrayFormat(format, args);
		putMDC(ft.getMessage(), e, LogLevel.WARNING, null);
		locationAwareLogger.log(null, getFCQN(), LocationAwareLogger.WARN_INT, ft.getMessage(), args, e);
	}

	/*
	 * Fatal Format Message
	 * 
	 * @param format
	 * @param args
	 * 
	 */
	public void fatal(final String format, Object... args) {
		if (!isFatalEnable()) {
			return;
		}
		final FormattingTuple ft = MessageFormatter.arrayFormat(format, args);
		putMDC(ft.getMessage(), null, LogLevel.CRITICAL, null);
		locationAwareLogger.log(FATAL_MARKER, getFCQN(), LocationAwareLogger.ERROR_INT, ft.getMessage(), args, null);
	}

	/*
	 * Set log full qualified class name
	 * 
	 * @param fqcn
	 */
	public void setLogFQCN(String fqcn) {
		// Every later call on this instance passes this name as the caller-boundary class instead
		// of the runtime class name; null restores that default.
		this.strFQCN = fqcn;
	}

	/*
	 * Set sessionID for the thread
	 * 
	 * @param sessionID
	 */
	public void setSessionID(String sessionID) {
		// A null ID is ignored, so the current SessionID stays.
		addMDCItem("SessionID", sessionID);
	}

	/**
	 * Get sessionID
	 * 
	 * @return
	 */
	public String getSessionID() {
		// Read from this thread's MDC, so it is null until it is set on the same thread.
		return MDC.get("SessionID");
	}

}
