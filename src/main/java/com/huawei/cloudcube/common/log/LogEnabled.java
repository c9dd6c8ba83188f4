package com.huawei.cloudcube.common.log;

/**
 * <p>
 * LogEnabled.java
 * </p>
 * 日志级别开关接口 包括debug，info，error
 */
public interface LogEnabled
{
    /**
     * <p>
     * isDebugEnabled.
     * </p>
     * @return 是否开启debug日志
     */
    boolean isDebugEnabled();

    /**
     * <p>
     * isInfoEnabled.
     * </p>
     * @return 是否开启info日志
     */
    boolean isInfoEnabled();
    
    /**
     * <p>
     * isErrorEnabled.
     * </p>
     * @return 是否开启error日志
     */
    boolean isErrorEnabled();
}
