/*
 * Writes security-category log records through an inherited SLF4J location-aware logger, adding a
 * module name, IP addresses, a serial ID and MDC items to each. The debug, info and error methods
 * only pick a level and forward to one of two logSecurity overloads. One overload builds a
 * SecurityLogInfo from a numeric resource ID and append info; the other fills in a SecurityLogInfo
 * the caller supplies. The operator and serial IDs are instance fields, set through setOperID and
 * setSerialsID and read by every later record from the resource-ID overload, so they must be set
 * before the calls they should appear in. Both overloads drop the record when LogUtils.checkLevel
 * rejects the level, and both swallow any Throwable raised while writing.
 */
package com.huawei.c3.common.core.support.log;

import com.huawei.cloudcube.common.config.ConfigUtil;
import com.huawei.cloudcube.common.log.SecurityLog;
import com.huawei.cloudcube.common.log.domain.LogLevel;
import com.huawei.cloudcube.common.log.domain.LogType;
import com.huawei.cloudcube.common.log.domain.SecurityLogInfo;
import com.huawei.cloudcube.common.log.util.LogUtils;

/**
 *
 * Redefine log implementation
 *
 *
 */
public class DefaultSecurityLog extends C3LogBase implements SecurityLog {
    // LOGGER of the SecurityLog
    private static final String SECURITY_LOGGER = "SecurityLog";

    // the file name prefix of SERCURITY LOG
    private static final String SECURITY_PREFIX = "Security@";

    // the serial id , SecurityID
    private String serialsID = "";

    // the userID op.
    private String operID = "";

    /**
     * Constructor definition
     *
     * @param name
     *            String
     */
    public DefaultSecurityLog(String name, boolean isModule) {
        // Passes the SecurityLog logger name and the Security@ prefix up the hierarchy, which
        // provides the inherited moduleName, locationAwareLogger, addMDCItem and getFCQN used
        // below.
        super(name, isModule, SECURITY_LOGGER, SECURITY_PREFIX);
    }

    /**
     * Write log
     *
     * @param level
     *            the level of log
     * @param resourceID
     *            the resource id
     * @param operationRes
     *            the operationRes value
     * @param appInfo
     *            the append info
     * @param e
     *            the error cause
     */
    public void logSecurity(final int level, final long resourceID, final String operationRes, final String[][] appInfo,
            final Throwable e) {
        // Returns before any work, so a disabled level costs no message lookup and no IP
        // resolution.
        if (!LogUtils.checkLevel(LogType.SECURITY, level)) {
            return;
        }

        // Any Throwable from here on is swallowed, so the caller never sees a logging failure and
        // the record is simply lost.
        try {
            SecurityLogInfo logInfo = new SecurityLogInfo();
            // The resource ID as a decimal string is the message key, and the same string becomes
            // the record's resource ID; for example, 1001 becomes "1001".
            String message = LogUtils.getI18NMessage(String.valueOf(resourceID), "");
            String appendInfo = LogUtils.formAppendInfo(appInfo, true);
            logInfo.setModuleName(moduleName);

            // set logInfo value
            logInfo.setAppendInfo(appendInfo);
            // Uses whatever serialsID was last set on this instance, or the empty string if it was
            // never set.
            logInfo.setSerialsID(serialsID);
            logInfo.setResourceID(String.valueOf(resourceID));

            // Both the local IP and the module IP come from ConfigUtil.getIPAddr: the configured
            // manage IP if there is one, else the host's address, else 127.0.0.1.
            logInfo.setLocalIP(ConfigUtil.getIPAddr());
            logInfo.setModuleIP(ConfigUtil.getIPAddr());

            logInfo.clearAndAddMDCItems();
            // Level, UserID (taken from the operID field) and Result (taken from operationRes) are
            // added as MDC items, not as fields on logInfo.
            addMDCItem("Level", LogUtils.toString(level));
            addMDCItem("UserID", this.operID);

            addMDCItem("Result", operationRes);

            // Unlike the other overload, this call passes a marker derived from the level; the
            // null argument array means there are no formatting arguments.
            locationAwareLogger.log(LogUtils.toSlf4jMaker(level), getFCQN(), LogUtils.toSlf4jLevel(level), message,
                    null, e);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Write log to file
     *
     * @param level
     *            the log lovel
     * @param logInfo
     *            log info
     * @param e
     *            the failure cause
     */
    public void logSecurity(final int level, final SecurityLogInfo logInfo, final Throwable e) {
        if (!LogUtils.checkLevel(LogType.SECURITY, level)) {
            return ;
        }

        try {
            String resource = logInfo.getResourceID();
            String message = LogUtils.getI18NMessage(resource, "");

            // Changes the caller's logInfo in place: its module name and local IP are overwritten,
            // while its serial ID, module IP and append info stay as the caller set them.
            logInfo.setModuleName(moduleName);
            logInfo.setLocalIP(ConfigUtil.getIPAddr());

            // MDC param
            logInfo.clearAndAddMDCItems();
            // Only the Level item is added here; this overload does not use operID or a Result
            // item.
            addMDCItem("Level", LogUtils.toString(level));

            // No marker is passed here, unlike the resource-ID overload.
            locationAwareLogger.log(null, getFCQN(), LogUtils.toSlf4jLevel(level), message, null, e);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean isDebugEnable() {
        return locationAwareLogger.isDebugEnabled();
    }

    @Override
    public void debug(final long resourceID, final String operationRes, final String[][] appInfo, final Throwable e) {
        logSecurity(LogLevel.DEBUG, resourceID, operationRes, appInfo, e);
    }

    @Override
    public void debug(final long resourceID, final String operationRes, final String[][] appInfo) {
        logSecurity(LogLevel.DEBUG, resourceID, operationRes, appInfo, null);
    }

    @Override
    public void info(final long resourceID, final String operationRes, final String[][] appInfo, final Throwable e) {
        logSecurity(LogLevel.INFO, resourceID, operationRes, appInfo, e);
    }

    @Override
    public void info(final long resourceID, final String operationRes, final String[][] appInfo) {
        logSecurity(LogLevel.INFO, resourceID, operationRes, appInfo, null);
    }

    @Override
    public void error(final long resourceID, final String operationRes, final String[][] appInfo, final Throwable e) {
        logSecurity(LogLevel.ERROR, resourceID, operationRes, appInfo, e);
    }

    @Override
    public void error(final long resourceID, final String operationRes, final String[][] appInfo) {
        logSecurity(LogLevel.ERROR, resourceID, operationRes, appInfo, null);
    }

    @Override
    public void setOperID(final String operID) {
        // Stored on this instance and picked up as the UserID MDC item by each later resource-ID
        // logSecurity call.
        this.operID = operID;
    }

    @Override
    public void setSerialsID(final String sID) {
        // Read by each later resource-ID logSecurity call on this instance; the SecurityLogInfo
        // overload does not use it.
        this.serialsID = sID;
    }

    @Override
    public void info(final SecurityLogInfo logInfo) {
        logSecurity(LogLevel.INFO, logInfo, null);
    }

    @Override
    public void error(final SecurityLogInfo logInfo, final Throwable e) {
        logSecurity(LogLevel.ERROR, logInfo, e);
    }
}
