package com.huawei.cloudcube.common.log;

/**
 *<p>DebugLog</p>
 * 调试日志接口
 */
public interface DebugLog extends LogEnabled
{
    /**
     * <p>debug.</p>
     * 
     * @param message 日志信息
     */
    void debug(String message);
    
    /**
     * <p>debug.</p>
     * 
     * @param fmt 日志格式
     * @param argv 参数
     */
    void debug(String fmt, Object... argv);
    
    /**
     * <p>info.</p>
     * 
     * @param message 日志信息
     */
    void info(String message);
    
    /**
     * <p>info.</p>
     * 
     * @param fmt 日志格式
     * @param argv 参数
     */
    void info(String fmt, Object... argv);
    
    /**
     * <p>error.</p>
     * 
     * @param message 日志信息
     */
    void error(String message);
    
    /**
     * <p>error.</p>
     * 
     * @param fmt 日志格式
     * @param argv 参数
     */
    void error(String fmt, Object... argv);
    
    /**
     * <p>error.</p>
     * 
     * @param message 日志信息
     * @param e 异常
     * @param argv 参数
     */
    void error(String message, Throwable e, Object... argv);
    
    /**
     * <p>error.</p>
     * 
     * @param message 日志信息
     * @param e 异常
     */
    void error(String message, Throwable e);
    
    /**
     * <p>warn.</p>
     * 
     * @param message 日志信息
     */
    void warn(String message);
    
    /**
     * <p>warn.</p>
     * 
     * @param fmt 日志格式
     * @param argv 参数
     */
    void warn(String fmt, Object... argv);
    
    /**
     * <p>warn.</p>
     * 
     * @param message 日志信息
     * @param e 异常
     */
    void warn(String message, Throwable e);
    
    /**
     * <p>warn.</p>
     * 
     * @param msg 日志信息
     * @param e 异常
     * @param argv 参数
     */
    void warn(String msg, Throwable e, Object... argv);
    
    /**
     * @deprecated
     * <p>fatal.</p>
     * 
     * @param message 日志信息
     */
    @Deprecated
    void fatal(String message);
    
    /**
     * <p>fatal.</p>
     * 
     * @deprecated
     * @param fmt 日志格式
     * @param argv 参数
     */
    @Deprecated
    void fatal(String fmt, Object... argv);
    
    /**
     * <p>fatal.</p>
     * 
     * @param message 日志信息
     * @deprecated
     * @param e 异常
     */
    @Deprecated
    void fatal(String message, Throwable e);     
    
    /**
     * <p>isDebugEnable.</p>
     * 
     * @return 是否开启debug日志
     */
    boolean isDebugEnable();
    
    /**
     * <p>isInfoEnable.</p>
     * 
     * @return 是否开启info日志
     */
    boolean isInfoEnable();
    
    /**
     * <p>isErrorEnable.</p>
     * 
     * @return 是否开启error日志
     */
    boolean isErrorEnable();
    
    /**
     * <p>isWarnEnable.</p>
     * 
     * @return 是否开启warn日志
     */
    boolean isWarnEnable();
     
    /**
     * <p>isFatalEnable.</p>
     * 
     * @return 是否开启fatal日志
     */
    @Deprecated
    boolean isFatalEnable();
    
    /**
     * <p>setLogFQCN.</p>
     * 
     * @param LogFQCN 日志类名称
     */
    void setLogFQCN(String LogFQCN);
    
    /**
     * <p>setSessionID.</p>
     * 
     * @param sID 会话id
     */
    void setSessionID(String sID);
    
    /**
     * <p>getSessionID.</p>
     * 
     * @return sessionID
     */
    String getSessionID();
    
    /**
     * <p>setLogMDC.</p>
     * 
     * @param key 关键字
     * @param value 值
     */
    void setLogMDC(String key, String value);
}
