package com.huawei.cloudcube.common.log;

import com.huawei.cloudcube.common.log.domain.OperationLogInfo;

/**
 *<p>操作日志</p>
 */
public interface OperationLog extends LogEnabled
{
    
    /**
     * <p>debug</p>
     * 
     * @param logInfo 日志信息
     */
    void debug(OperationLogInfo logInfo);
    
    /**
     * <p>info</p>
     * 
     * @param logInfo 日志信息
     */
    void info(OperationLogInfo logInfo);
    
    /**
     * <p>error</p>
     * 
     * @param logInfo 日志信息
     * @param e 异常信息
     */
    void error(OperationLogInfo logInfo, Throwable e);
    
    /**
     * <p>setLogMDC</p>
     * 
     * @param key 日志关键字
     * @param value 日志对应的值
     */
    void setLogMDC(String key, String value);
}
