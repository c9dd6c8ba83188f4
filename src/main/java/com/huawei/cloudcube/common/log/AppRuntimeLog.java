package com.huawei.cloudcube.common.log;

import com.huawei.cloudcube.common.log.domain.AppRuntimeLogInfo;

/**
 * <p>
 * AppRuntimeLog.java
 * </p>
 * 应用日志接口包括debug、info、warn、error四个级别的接口。
 */
public interface AppRuntimeLog
{
    /**
     * <p>
     * debug.
     * </p>
     *
     * @param appLogInfo 日志数据模型  
     */
    void debug(AppRuntimeLogInfo appLogInfo);

    /**
     * <p>
     * info.
     * </p>
     *
     * @param appLogInfo 日志数据模型
     */
    void info(AppRuntimeLogInfo appLogInfo);

    /**
     * <p>
     * warn.
     * </p>
     *
     * @param appLogInfo 日志数据模型
     */
    void warn(AppRuntimeLogInfo appLogInfo);

    /**
     * <p>
     * error.
     * </p>
     *
     * @param appLogInfo 日志数据模型
     */
    void error(AppRuntimeLogInfo appLogInfo);
}
