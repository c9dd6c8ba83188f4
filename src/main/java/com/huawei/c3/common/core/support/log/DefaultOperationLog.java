/*
 * Writes operation log entries at debug, info and error levels through logOperation. That method
 * turns the entry's resource ID into a localized message and stamps the module name and local IP
 * onto the entry. It then loads the entry's MDC items and logs the message together with any
 * throwable.
 */
package com.huawei.c3.common.core.support.log;

import com.huawei.cloudcube.common.config.ConfigUtil;
import com.huawei.cloudcube.common.log.OperationLog;
import com.huawei.cloudcube.common.log.domain.LogLevel;
import com.huawei.cloudcube.common.log.domain.LogType;
import com.huawei.cloudcube.common.log.domain.OperationLogInfo;
import com.huawei.cloudcube.common.log.util.LogUtils;

public class DefaultOperationLog extends C3LogBase implements OperationLog {
    private static final String OPERATION_LOGGER = "OperationLog";
    private static final String OPERATION_PREFIX = "Operation@";

    public DefaultOperationLog(String name, boolean isModule) {
        super(name, isModule, OPERATION_LOGGER, OPERATION_PREFIX);
    }

    /**
     * write operation log with introspection of caller
     *
     * @param level
     * @param logInfo
     * @param e
     */
    public void logOperation(int level, OperationLogInfo logInfo, Throwable e) {
        if (!LogUtils.checkLevel(LogType.OPERATION, level)) {
            return;
        }
        // Any Throwable from the lookup, the setters or the logger is dropped, so logging never
        // fails the caller's operation.
        try {
            String resource = logInfo.getResourceID();
            // The logged text comes from the resource ID, not from any message held on the entry.
            String message = LogUtils.getI18NMessage(resource, "");

            // Always overwritten with this instance's module name, unlike the interface log, which
            // keeps a name set by the caller.
            logInfo.setModuleName(this.moduleName);
            logInfo.setLocalIP(ConfigUtil.getIPAddr());

            logInfo.clearAndAddMDCItems();
            addMDCItem("Level", LogUtils.toString(level));

            this.locationAwareLogger
                    .log(null, getFCQN(), LogUtils.toSlf4jLevel(level), message, null, e);
        } catch (Throwable some) {
        }
    }

    public void debug(OperationLogInfo logInfo) {
        logOperation(LogLevel.DEBUG, logInfo, null);
    }

    public void info(OperationLogInfo logInfo) {
        logOperation(LogLevel.INFO, logInfo, null);
    }

    /**
     * Only the error level carries a throwable; debug and info pass null.
     */
    public void error(OperationLogInfo logInfo, Throwable e) {
        logOperation(LogLevel.ERROR, logInfo, e);
    }

}
