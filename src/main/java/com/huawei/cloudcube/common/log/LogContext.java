package com.huawei.cloudcube.common.log;

/**
 * <p>日志上下文，收集参数后提交</p>
 */
public interface LogContext
{
    /**
     * <p>param</p>
     * 
     * @param name 键
     * @param value 值
     * @return 日志上下文
     */
    LogContext param(String name, String value);
    
    /**
     * <p>commit</p>
     * 提交日志
     */
    void commit();
}
