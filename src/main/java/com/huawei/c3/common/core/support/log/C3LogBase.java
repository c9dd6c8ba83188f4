/*
 * Holds what the log classes share: a module name, a location-aware slf4j logger, and the class
 * name handed to that logger for caller lookup. When isModule is true, the constructor picks one
 * shared logger named by defLog; otherwise it picks a logger named defLogPrefix plus the name. Any
 * logger that is not location-aware is wrapped. The MDC helpers write to slf4j's per-thread MDC,
 * which subclasses fill just before each log call.
 */
package com.huawei.c3.common.core.support.log;

import com.huawei.cloudcube.common.log.util.LogUtils;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.slf4j.spi.LocationAwareLogger;

public class C3LogBase {
	private Logger logger = null;
	protected LocationAwareLogger locationAwareLogger;
	protected boolean isModule = true;
	protected String moduleName = null;
	protected String strFQCN = null;

	public C3LogBase() {
	}

	public C3LogBase(String name, boolean isModule, String defLog, String defLogPrefix) {
		// A null or empty name becomes "C3" before either branch uses it.
		name = StringUtils.defaultIfEmpty(name, "C3");

		this.isModule = isModule;
		this.moduleName = this.isModule ? name : LogUtils.class2ModuleName(name);
		this.logger = this.isModule ? LoggerFactory.getLogger(defLog)
				: LoggerFactory.getLogger(defLogPrefix + name);
		locationAwareLogger = getLocationAwareLogger(this.logger);
	}

	protected String getFCQN() {
		// Passed to the logger as the boundary class for finding the caller's location; the
		// runtime class name is used until a subclass sets strFQCN.
		return (strFQCN != null) ? strFQCN : this.getClass().getName();
	}

	public boolean isDebugEnabled() {
		return locationAwareLogger.isDebugEnabled();
	}

	public boolean isInfoEnabled() {
		return locationAwareLogger.isInfoEnabled();
	}

	public boolean isErrorEnabled() {
		return locationAwareLogger.isErrorEnabled();
	}

	protected void clearMDCItems() {
		MDC.clear();
	}

	public void setLogMDC(String key, String value) {
		MDC.put(key, value);
	}

	protected void addMDCItem(String name, String value) {
		// Null values are skipped, so the key keeps whatever it held before, or stays absent after
		// a clear.
		if (value != null) {
			MDC.put(name, value);
		}
	}

	/**
	 * Get LocationAwareLogger
	 * 
	 * @param logger
	 *            slf4j logger
	 * @return LocationAwareLogger
	 */
	protected LocationAwareLogger getLocationAwareLogger(Logger logger) {
		LocationAwareLogger locationAwareLogger = null;
		if (logger instanceof LocationAwareLogger) {
			locationAwareLogger = (LocationAwareLogger) logger;
		} else {
			locationAwareLogger = new DefaultLogAwareLogger(logger);
		}
		return locationAwareLogger;
	}

}
