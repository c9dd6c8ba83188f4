/*
 * Writes user-category log records through an inherited SLF4J location-aware logger. Every debug,
 * info and error overload forwards to logUser with a fixed level. logUser builds a UserLogInfo
 * from the numeric resource ID, the append info and the instance's serial ID, and adds Level and
 * UserID MDC items. Each accepted call also stores its userID argument in the userID field, so
 * getUserID reports the user of the most recent record that passed the level check and built its
 * info without error. Records at disabled levels are dropped, and any Throwable raised while
 * writing is swallowed.
 */
package com.huawei.c3.common.core.support.log;

import com.huawei.cloudcube.common.config.ConfigUtil;
import com.huawei.cloudcube.common.log.UserLog;
import com.huawei.cloudcube.common.log.domain.LogLevel;
import com.huawei.cloudcube.common.log.domain.LogType;
import com.huawei.cloudcube.common.log.domain.UserLogInfo;
import com.huawei.cloudcube.common.log.util.LogUtils;

/**
 *
 * Redefine log implementation
 *
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("NM_CONFUSING")
public class DefaultUserLog extends C3LogBase implements UserLog {

    // the LOGGER of UserLog
    private static final String USER_LOGGER = "UserLog";

    // the file name prefix of USER LOG
    private static final String USER_PREFIX = "User@";

    // the serial id,SecurityID
    private String serialsID = "";

    // the user ID,like common.userID
    private String userID = "";

    /**
     * Constructor definition
     *
     * @param name
     *            String
     */
    public DefaultUserLog(String name, boolean isModule) {
        // Same base wiring as the security log, but with the UserLog logger name and the User@
        // file prefix.
        super(name, isModule, USER_LOGGER, USER_PREFIX);
    }

    /**
     * Write log to file
     *
     * @param level
     *            the log lovel
     * @param resourceID
     *            the resource id
     * @param userID
     *            the operator id
     * @param appInfo
     *            the append info
     * @param e
     *            the failure cause
     */
    public void logUser(final int level, final long resourceID, final String userID, final String[][] appInfo,
            final Throwable e) {
        // The level filter runs first, so the userID field is not updated for dropped records.
        if (!LogUtils.checkLevel(LogType.USER, level)) {
            return ;
        }

        try {
            UserLogInfo logInfo = new UserLogInfo();
            // For example, resource ID 2001 becomes "2001", which serves both as the message key
            // and as the record's resource ID.
            String resource = String.valueOf(resourceID);
            String appendInfo = LogUtils.formAppendInfo(appInfo, true);
            String message = LogUtils.getI18NMessage(resource, "");
            logInfo.setAppendInfo(appendInfo);
            logInfo.setResourceID(resource);
            logInfo.setModuleName(moduleName);
            logInfo.setSerialsID(serialsID);
            logInfo.setLocalIP(ConfigUtil.getIPAddr());

            // The parameter shadows the field, and this call is what copies the parameter into the
            // field.
            setUserID(userID);
            logInfo.clearAndAddMDCItems();
            addMDCItem("Level", LogUtils.toString(level));
            // Uses the parameter rather than the field; the two are equal at this point.
            addMDCItem("UserID", userID);

            // Passes no marker, unlike the security log's resource-ID overload.
            locationAwareLogger.log(null, getFCQN(), LogUtils.toSlf4jLevel(level), message, null, e);
        } catch (Throwable ignored) {

        }
    }

    /**
     * Returns the user from the latest logUser call that reached setUserID, or the empty string if
     * there was none.
     */
    public String getUserID() {
        return userID;
    }

    public void setUserID(final String userID) {
        this.userID = userID;
    }

    @Override
    public void debug(final long resourceID, final String userID, final String[][] appInfo, final Throwable e) {
        logUser(LogLevel.DEBUG, resourceID, userID, appInfo, e);
    }

    @Override
    public void debug(final long resourceID, final String userID, final String[][] appInfo) {
        logUser(LogLevel.DEBUG, resourceID, userID, appInfo, null);
    }

    @Override
    public void info(final long resourceID, final String userID, final String[][] appInfo, final Throwable e) {
        logUser(LogLevel.INFO, resourceID, userID, appInfo, e);

    }

    @Override
    public void info(final long resourceID, final String userID, final String[][] appInfo) {
        logUser(LogLevel.INFO, resourceID, userID, appInfo, null);
    }

    @Override
    public void error(final long resourceID, final String userID, final String[][] appInfo, final Throwable e) {
        logUser(LogLevel.ERROR, resourceID, userID, appInfo, e);
    }

    @Override
    public void error(final long resourceID, final String userID, final String[][] appInfo) {
        logUser(LogLevel.ERROR, resourceID, userID, appInfo, null);
    }

    @Override
    public boolean isDebugEnable() {
        return locationAwareLogger.isDebugEnabled();
    }

    @Override
    public void setSerialsID(final String sID) {
        // Read by every later logUser call on this instance.
        this.serialsID = sID;
    }
}
