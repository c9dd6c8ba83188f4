/*
 * Writes interface log entries built from an InterfaceLogInfo at four levels. Each level is routed
 * through logInterface, which checks the configured level for the interface type, fills in the
 * module name, loads the entry's MDC items and logs the entry's message.
 */
package com.huawei.c3.common.core.support.log;

import com.huawei.cloudcube.common.log.InterfaceLog;
import com.huawei.cloudcube.common.log.domain.InterfaceLogInfo;
import com.huawei.cloudcube.common.log.domain.LogLevel;
import com.huawei.cloudcube.common.log.domain.LogType;
import com.huawei.cloudcube.common.log.util.LogUtils;

public class DefaultInterfaceLog extends C3LogBase implements InterfaceLog {

    private static final String INTERFACE_LOGGER = "InterfaceLog";
    private static final String INTERFACE_PREFIX = "Interface@";

    public DefaultInterfaceLog(String name, boolean isModule) {
        super(name, isModule, INTERFACE_LOGGER, INTERFACE_PREFIX);
    }

    /**
     * write interface log with introspection of caller
     *
     * @param level
     * @param logInfo
     */
    public void logInterface(int level, InterfaceLogInfo logInfo) {
        // Filtering uses the LogUtils setting for the interface type, not the slf4j logger's own
        // level.
        if (!LogUtils.checkLevel(LogType.INTERFACE, level)) {
            return;
        }

        // A module name set by the caller is kept. This instance's name is filled in when it is
        // null or empty.
        String module = logInfo.getModuleName();
        logInfo.setModuleName((module != null && !module.isEmpty()) ? module : this.moduleName);

        // Runs after the module name is set, so the items it adds see the filled-in name.
        logInfo.clearAndAddMDCItems();
        // Level is put after the entry's own items so that it is present when the line is written.
        addMDCItem("Level", LogUtils.toString(level));

        this.locationAwareLogger.log(null, getFCQN(), LogUtils.toSlf4jLevel(level), logInfo.getMessage(), null, null);
    }

    public void debug(InterfaceLogInfo logInfo) {
        logInterface(LogLevel.DEBUG, logInfo);
    }

    public void info(InterfaceLogInfo logInfo) {
        logInterface(LogLevel.INFO, logInfo);
    }

    public void warn(InterfaceLogInfo logInfo) {
        logInterface(LogLevel.WARNING, logInfo);
    }

    public void error(InterfaceLogInfo logInfo) {
        logInterface(LogLevel.ERROR, logInfo);
    }

}
