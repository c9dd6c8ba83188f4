/*
 * Writes runtime log entries, identified by a numeric resource ID, at eight levels from debug to
 * emergency. Each entry goes through logRuntime, which checks the configured level for the runtime
 * type. It then builds a RuntimeLogInfo with the localized message, module name, serial ID, IP and
 * formatted append info, loads its MDC items and logs with a level-based marker. The LogContext
 * methods defer that call: they collect key/value pairs and pass them to logRuntime on commit.
 */
package com.huawei.c3.common.core.support.log;

import com.huawei.cloudcube.common.config.ConfigUtil;
import com.huawei.cloudcube.common.log.LogContext;
import com.huawei.cloudcube.common.log.RuntimeLog;
import com.huawei.cloudcube.common.log.domain.LogLevel;
import com.huawei.cloudcube.common.log.domain.LogType;
import com.huawei.cloudcube.common.log.domain.RuntimeLogInfo;
import com.huawei.cloudcube.common.log.util.LogUtils;

public class DefaultRuntimeLog extends C3LogBase implements RuntimeLog {
	private static final String RUNTIME_LOGGER = "RuntimeLog";
	private static final String RUNTIME_PREFIX = "Runtime@";
	/**
	 * Stamped on every later entry from this instance; it stays empty until setSerialsID is
	 * called.
	 */
	private String serialsID = "";

	public DefaultRuntimeLog(String name, boolean isModule) {
		super(name, isModule, RUNTIME_LOGGER, RUNTIME_PREFIX);
	}

	/*
	 * Output runtime log
	 * 
	 * @param level
	 * 
	 * @param resID
	 * 
	 * @param appInfo
	 */
	public void logRuntime(int level, long resID, String[][] appInfo) {
		if (!LogUtils.checkLevel(LogType.RUNTIME, level)) {
			return;
		}

		// Any Throwable while building or writing the entry is dropped, so a failed entry is lost
		// without a trace.
		try {
			RuntimeLogInfo logInfo = new RuntimeLogInfo();
			String appendInfo = LogUtils.formAppendInfo(appInfo, true);
			// For example, resID 1001 becomes "1001", which serves both as the message lookup key
			// and as the entry's resource ID.
			String resourceID = String.valueOf(resID);
			String message = LogUtils.getI18NMessage(resourceID, "");
			logInfo.setLogType("LogRunTimeInfo");
			logInfo.setModuleName(moduleName);
			logInfo.setSerialsID(serialsID);
			logInfo.setResourceID(String.valueOf(resID));
			logInfo.setLocalIP(ConfigUtil.getIPAddr());
			// Local and module IP are set to the same address.
			logInfo.setModuleIP(ConfigUtil.getIPAddr());
			logInfo.setAppendInfo(appendInfo);

			logInfo.clearAndAddMDCItems();
			addMDCItem("Level", LogUtils.toString(level));
			// Level and Message are put after the entry's own items.
			addMDCItem("Message", message);

			this.locationAwareLogger.log(LogUtils.toSlf4jMaker(level), getFCQN(), LogUtils.toSlf4jLevel(level),
					message, null, null);
		} catch (Throwable some) {
		}

	}

	public boolean isDebugEnable() {
		return locationAwareLogger.isDebugEnabled();
	}

	/**
	 * Emergency, alert and critical have no slf4j level, so each is enabled when ERROR is; notice
	 * follows WARN.
	 */
	public boolean isEmergencyEnabled() {
		return locationAwareLogger.isErrorEnabled();
	}

	public boolean isAlertEnabled() {
		return locationAwareLogger.isErrorEnabled();
	}

	public boolean isCriticalEnabled() {
		return locationAwareLogger.isErrorEnabled();
	}

	public boolean isWarnEnabled() {
		return locationAwareLogger.isWarnEnabled();
	}

	public boolean isNoticeEnabled() {
		return locationAwareLogger.isWarnEnabled();
	}

	/*
	 * Debug output Runtime log
	 * 
	 * @param resID
	 * 
	 * @param appInfo
	 */
	public void debug(long resID, String[][] appInfo) {
		logRuntime(LogLevel.DEBUG, resID, appInfo);
	}

	/*
	 * Info output Runtime log
	 * 
	 * @param resID
	 * 
	 * @param appInfo
	 */
	public void info(long resID, String[][] appInfo) {
		logRuntime(LogLevel.INFO, resID, appInfo);
	}

	public void notice(long resID, String[][] appInfo) {
		logRuntime(LogLevel.NOTICE, resID, appInfo);
	}

	public void warn(long resID, String[][] appInfo) {
		logRuntime(LogLevel.WARNING, resID, appInfo);
	}

	public void error(long resID, String[][] appInfo) {
		logRuntime(LogLevel.ERROR, resID, appInfo);
	}

	public void critical(long resID, String[][] appInfo) {
		logRuntime(LogLevel.CRITICAL, resID, appInfo);
	}

	public void alert(long resID, String[][] appInfo) {
		logRuntime(LogLevel.ALERT, resID, appInfo);
	}

	public void emergency(long resID, String[][] appInfo) {
		logRuntime(LogLevel.EMERGENCY, resID, appInfo);
	}

	/*
	 * Set SerialsID
	 * 
	 * @param sID
	 */
	public void setSerialsID(String sID) {
		serialsID = sID;
	}
	
	

	/**
	 * build a runtime log context through debug/info/notice...equals to level
	 * 
	 * @param level
	 * @param resID
	 * @return
	 */
	private LogContext create(final int level, final long resID) {
		// The level and resID are captured when the context is made, and pairs added before commit
		// become the append info; for example, warn(1001).param("k","v").commit() calls
		// logRuntime(LogLevel.WARNING, 1001, {{"k","v"}}).
		return new AbstractLogContext() {
			@Override
			public void commit() {
				// Nothing is logged until commit, so a context that is never committed writes no
				// entry.
				logRuntime(level, resID, this.toArray());
			}
		};
	}

	@Override
	public LogContext debug(long resID) {
		return create(LogLevel.DEBUG, resID);
	}

	@Override
	public LogContext info(long resID) {
		return create(LogLevel.INFO, resID);
	}

	@Override
	public LogContext notice(long resID) {
		return create(LogLevel.NOTICE, resID);
	}

	@Override
	public LogContext warn(long resID) {
		return create(LogLevel.WARNING, resID);
	}

	@Override
	public LogContext error(long resID) {
		return create(LogLevel.ERROR, resID);
	}

	@Override
	public LogContext critical(long resID) {
		return create(LogLevel.CRITICAL, resID);
	}

	@Override
	public LogContext alert(long resID) {
		return create(LogLevel.ALERT, resID);
	}

	@Override
	public LogContext emergency(long resID) {
		return create(LogLevel.EMERGENCY, resID);
	}
}
