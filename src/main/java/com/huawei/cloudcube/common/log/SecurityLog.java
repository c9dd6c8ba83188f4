package com.huawei.cloudcube.common.log;

import com.huawei.cloudcube.common.log.domain.SecurityLogInfo;

/**
 *<p>安全日志</p>
 */
public interface SecurityLog extends LogEnabled
{
    
    /**
     * <p>debug</p>
     * 
     * @param source 日志来源
     * @param evtid 日志id
     * @param format key/value形式的日志
     * @param param 异常
     */
    void debug(long source, String evtid,String[][] format, Throwable param);
    
    /**
     * <p>debug</p>
     * 
     * @param source 日志来源
     * @param evtid 日志id
     * @param format key/value形式的日志
     */
    void debug(long source, String evtid,String[][] format);
    
    /**
     * <p>info</p>
     * 
     * @param source 日志来源
     * @param evtid 日志id
     * @param format key/value形式的日志
     * @param param 异常
     */
    void info(long source, String evtid,String[][] format, Throwable param);
    
    /**
     * <p>info</p>
     * 
     * @param logInfo 日志信息
     */
    void info(SecurityLogInfo logInfo);
    
    /**
     * <p>info</p>
     * 
     * @param source 日志来源
     * @param evtid 日志id
     * @param format key/value形式的日志
     */
    void info(long source, String evtid,String[][] format);
    
    /**
     * <p>error</p>
     * 
     * @param source 日志来源
     * @param evtid 日志id
     * @param format key/value形式的日志
     * @param param 异常
     */
    void error(long source, String evtid,String[][] format, Throwable param);
    
    /**
     * <p>error</p>
     * 
     * @param source 日志来源
     * @param evtid 日志id
     * @param format key/value形式的日志
     */
    void error(long source, String evtid,String[][] format);
    
    /**
     * <p>error</p>
     * 
     * @param source 日志信息
     * @param throwable 异常
     */
    void error(SecurityLogInfo source, Throwable throwable);
    
    /**
     * <p>isDebugEnable.</p>
     * 
     * @return 是否开启debug日志
     */
    boolean isDebugEnable();
    
    /**
     * <p>setOperID.</p>
     * 
     * @param sID 操作id
     */
    void setOperID(String sID);
    
    /**
     * <p>setSerialsID.</p>
     * 
     * @param sID 流水号
     */
    void setSerialsID(String sID);
    
    /**
     * <p>setLogMDC.</p>
     * 
     * @param key 关键字
     * @param value 值
     */
    void setLogMDC(String key, String value);
}
