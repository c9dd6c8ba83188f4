package com.huawei.cloudcube.common.log;

/**
 *<p>用户日志</p>
 */
public interface UserLog extends LogEnabled
{

    /**
     * <p>debug</p>
     * 
     * @param source 日志来源id
     * @param evtid 日志id
     * @param format key/value形式的日志
     * @param param 异常
     */
    void debug(long source, String evtid,String[][] format, Throwable param);
    
    /**
     * <p>debug</p>
     * 
     * @param source 日志来源id
     * @param evtid 日志id
     * @param format key/value形式的日志
     */
    void debug(long source, String evtid,String[][] format);
    
    /**
     * <p>info</p>
     * 
     * @param source 日志来源id
     * @param evtid 日志id
     * @param format key/value形式的日志
     * @param param 异常
     */
    void info(long source, String evtid,String[][] format, Throwable param);
    
    /**
     * <p>info</p>
     * 
     * @param source 日志来源id
     * @param evtid 日志id
     * @param format key/value形式的日志
     */
    void info(long source, String evtid,String[][] format);
    
    /**
     * <p>error</p>
     * 
     * @param source 日志来源id
     * @param evtid 日志id
     * @param format key/value形式的日志
     * @param param 异常
     */
    void error(long source, String evtid,String[][] format, Throwable param);
    
    /**
     * <p>error</p>
     * 
     * @param source 日志来源id
     * @param evtid 日志id
     * @param format key/value形式的日志
     */
    void error(long source, String evtid,String[][] format);
    
    /**
     * <p>isDebugEnable</p>
     * 
     * @return 是否开启debug 日志
     */
    boolean isDebugEnable();
    
    /**
     * <p>setSerialsID</p>
     * 
     * @param sID 日志对应的id
     */
    void setSerialsID(String sID);
    
    /**
     * <p>setLogMDC</p>
     * 
     * @param key 日志对应的key
     * @param value 日志对应的值
     */
    void setLogMDC(String key, String value);
}
