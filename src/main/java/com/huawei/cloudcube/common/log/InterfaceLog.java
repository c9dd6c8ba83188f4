package com.huawei.cloudcube.common.log;

import com.huawei.cloudcube.common.log.domain.InterfaceLogInfo;

/**
 * <p>接口日志</p>
 */
public interface InterfaceLog extends LogEnabled
{

    /**
     * <p>debug.</p>
     * 
     * @param logInfo 日志实体类
     */
    void debug(InterfaceLogInfo logInfo);

    /**
     * <p>info.</p>
     * 
     * @param logInfo 日志实体类
     */
    void info(InterfaceLogInfo logInfo);

    /**
     * <p>warn.</p>
     * 
     * @param logInfo 日志实体类
     */
    void warn(InterfaceLogInfo logInfo);

    /**
     * <p>error.</p>
     * 
     * @param logInfo 日志实体类
     */
    void error(InterfaceLogInfo logInfo);
    
    /**
     * <p>setLogMDC.</p>
     * 
     * @param key 关键字
     * @param value 值
     */
    void setLogMDC(String key, String value);
}
