package com.huawei.c3.common.core.support.log;

import com.huawei.cloudcube.common.log.AppRuntimeLog;
import com.huawei.cloudcube.common.log.domain.AppRuntimeLogInfo;
import com.huawei.cloudcube.common.log.domain.LogLevel;
import com.huawei.cloudcube.common.log.domain.LogType;
import com.huawei.cloudcube.common.log.util.LogUtils;
import com.huawei.itpaas.common.security.SystemUtil;

import java.io.File;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;
import org.slf4j.LoggerFactory;

/**
 * Writes application runtime entries to a per-application file through a dedicated log4j logger.
 */
public class DefaultAppRuntimeLog extends C3LogBase implements AppRuntimeLog {

	private static final String LoggerName = "Runtime@AppLog";

	public DefaultAppRuntimeLog(String appId, String appName, String appVersion) {
		// File name example: appId "12", appName "shop", version "1.0" gives "R12_shop_1.0.log".
		StringBuilder fileName = new StringBuilder();
		fileName.append("R").append(appId).append("_").append(appName).append("_").append(appVersion).append(".log");
		changeLogFilePath(fileName.toString());
		// Assigned after the appender is configured. The slf4j logger has the same name as the
		// log4j one, which is the application's own, so each application writes its own file.
		locationAwareLogger = getLocationAwareLogger(LoggerFactory.getLogger(LoggerName + "." + fileName));
	}

	/**
	 * change log file path
	 *
	 * @param fileName
	 */
	private void changeLogFilePath(String fileName) {
		Logger logger4j = Logger.getLogger(LoggerName + "." + fileName);
		FileAppender fa = null;
		if (logger4j != null) {
			logger4j.setLevel(Level.DEBUG);
			// With additivity off, these entries stay out of parent appenders.
			logger4j.setAdditivity(false);
			// An existing "App_Runtime" appender is reused. If it is not a FileAppender, the cast
			// throws.
			fa = (FileAppender) logger4j.getAppender("App_Runtime");
		}

		if (fa == null) {
			fa = new RollingFileAppender();
			fa.setName("App_Runtime");
			logger4j.addAppender(fa);
			PatternLayout pl = new PatternLayout();
			String pattern = "%d{yyyy-MM-dd HH:mm:ss,SSS} [UTC:%d{yyyyMMdd'T'HHmmss}%d{Z}]|%-5X{Level}|%X{ProcessName}|%X{PID} > %m %X{AppendInfo}%l%n";
			pl.setConversionPattern(pattern);
			fa.setLayout(pl);
		}
		// Without catalina.base the logs go under the working directory.
		String path = StringUtils.defaultString(SystemUtil.getProperty("catalina.base", null), ".");
		String logfile = path + File.separator + "logs" + File.separator + "run" + File.separator + "app"
				+ File.separator + fileName;
		String logPath = SystemUtil.getProperty("itpaas.log", null);
		// A non-empty "itpaas.log" overrides the catalina.base location. This path has no "logs"
		// directory level.
		if (StringUtils.isNotEmpty(logPath)) {
			logfile = logPath + File.separator + "run" + File.separator + "app" + File.separator + fileName;
		}
		fa.setFile(logfile);
		// setFile only records the path. activateOptions opens the file at that path.
		fa.activateOptions();
	}

	/**
	 * write runtime log with introspection of caller
	 *
	 * @param level
	 * @param appInfo
	 */
	public void logRuntime(int level, AppRuntimeLogInfo appInfo) {
		// The level is filtered per RUNTIME type before any MDC work.
		if (!LogUtils.checkLevel(LogType.RUNTIME, level)) {
			return;
		}
		try {
			appInfo.clearAndAddMDCItems();
			// Level and Message are added after appInfo fills the MDC, so the clear step cannot
			// drop them.
			addMDCItem("Level", LogUtils.toString(level));
			addMDCItem("Message", appInfo.getMessage());
			// The message argument is null. The text reaches output through the MDC: the layout
			// reads AppendInfo, which the entry fills from its message.
			this.locationAwareLogger.log(LogUtils.toSlf4jMaker(level), getFCQN(), LogUtils.toSlf4jLevel(level), null,
					null, null);
		} catch (Throwable some) {
		}

	}

	public void debug(AppRuntimeLogInfo appInfo) {
		logRuntime(LogLevel.DEBUG, appInfo);
	}

	public void info(AppRuntimeLogInfo appInfo) {
		logRuntime(LogLevel.INFO, appInfo);
	}

	public void warn(AppRuntimeLogInfo appInfo) {
		logRuntime(LogLevel.WARNING, appInfo);
	}

	public void error(AppRuntimeLogInfo appInfo) {
		logRuntime(LogLevel.ERROR, appInfo);
	}
	
	/**
	 * Does nothing in this class; the MDC is filled only inside logRuntime.
	 */
	public void setLogMDC(String key, String value) {}

	public boolean isDebugEnabled() {
		return locationAwareLogger.isDebugEnabled();
	}

	public boolean isInfoEnabled() {
		return locationAwareLogger.isInfoEnabled();
	}

	public boolean isErrorEnabled() {
		return locationAwareLogger.isErrorEnabled();
	}
}
