package com.huawei.c3.common.core.support.log;

import com.huawei.cloudcube.common.log.ProfileLog;

import org.slf4j.MDC;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;
import org.slf4j.spi.LocationAwareLogger;

public class DefaultProfileLog extends C3LogBase implements ProfileLog {

    private static final String PROFILE_LOGGER = "ProfileLog";
    private static final String PROFILE_PREFIX = "Profile@";

    public DefaultProfileLog(String name, boolean isModule) {
        super(name, isModule, PROFILE_LOGGER, PROFILE_PREFIX);
    }

    /**
     * Clears the whole MDC on this thread, including a SessionID set through the debug log.
     */
    private void putMDC(String statType) {
        clearMDCItems();
        MDC.put("ModuleName", this.moduleName);
        MDC.put("StatType", statType);
    }

    public void log(String statType, String message) {
        putMDC(statType);
        // There is no enabled check, so the MDC is rebuilt even when INFO is off.
        this.locationAwareLogger.log(null, getFCQN(), LocationAwareLogger.INFO_INT, message, null, null);
    }

    public void log(String statType, String format, Object... args) {
        putMDC(statType);
        final FormattingTuple ft = MessageFormatter.arrayFormat(format, args);
        // The message is already formatted, so no arguments are passed to format it again.
        this.locationAwareLogger.log(null, getFCQN(), LocationAwareLogger.INFO_INT, ft.getMessage(), null, null);
    }

}
