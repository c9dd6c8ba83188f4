/*
 * Adapts an slf4j Logger that only takes level-specific calls to the LocationAwareLogger
 * interface. Every logging call is reduced to a Level, marker, pattern, argument array and
 * optional throwable, then sent to the matching method of the wrapped logger. The is*Enabled
 * checks also come from the wrapped logger, so level filtering follows its configuration.
 */
package com.huawei.c3.common.core.support.log;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.helpers.LegacyAbstractLogger;
import org.slf4j.spi.LocationAwareLogger;

/**
 * Wraps an slf4j logger that has no location support and forwards each call, at its level, with
 * its marker, arguments and throwable, to it.
 */
public class DefaultLogAwareLogger extends LegacyAbstractLogger implements LocationAwareLogger {
	private static final long serialVersionUID = 2283614209178390514L;

	/**
	 * Receives every call; the wrapper keeps no other state.
	 */
	private final Logger logger;

	public DefaultLogAwareLogger(Logger logger) {
		this.logger = logger;
		// Copies the wrapped logger's name so getName reports it rather than null.
		this.name = logger.getName();
	}

	public void log(Marker marker, String fqcn, int level, String message, Object[] argArray, Throwable t) {
		// fqcn is dropped. Level.intToLevel throws IllegalArgumentException for an int that is not
		// one of the slf4j level constants.
		handleNormalizedLoggingCall(Level.intToLevel(level), marker, message, argArray, t);
	}

	@Override
	protected void handleNormalizedLoggingCall(Level level, Marker marker, String messagePattern,
			Object[] arguments, Throwable throwable) {
		// A throwable that is the last argument is logged as the throwable.
		Object[] args = arguments == null ? new Object[0] : arguments;
		// The throwable is appended as one extra argument, because slf4j treats a trailing
		// Throwable left over after the placeholders as the exception. Example: pattern "x {}"
		// with args [a] and t becomes [a, t], which logs "x a" with t's stack. copyOf builds a new
		// array, so the caller's array is not changed.
		if (throwable != null) {
			args = Arrays.copyOf(args, args.length + 1);
			args[args.length - 1] = throwable;
		}
		switch (level) {
		case TRACE:
			logger.trace(marker, messagePattern, args);
			break;
		case DEBUG:
			logger.debug(marker, messagePattern, args);
			break;
		case INFO:
			logger.info(marker, messagePattern, args);
			break;
		case WARN:
			logger.warn(marker, messagePattern, args);
			break;
		// ERROR falls through here.
		default:
			logger.error(marker, messagePattern, args);
		}
	}

	@Override
	protected String getFullyQualifiedCallerName() {
		return null;
	}

	public boolean isTraceEnabled() {
		return logger.isTraceEnabled();
	}

	public boolean isDebugEnabled() {
		return logger.isDebugEnabled();
	}

	public boolean isInfoEnabled() {
		return logger.isInfoEnabled();
	}

	public boolean isWarnEnabled() {
		return logger.isWarnEnabled();
	}

	public boolean isErrorEnabled() {
		return logger.isErrorEnabled();
	}
}
