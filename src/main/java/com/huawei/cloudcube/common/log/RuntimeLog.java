package com.huawei.cloudcube.common.log;

/**
 *<p>运行日志</p>
 */
public interface RuntimeLog extends LogEnabled
{
    /** 
     * 记录debug级别日志
     * @param source 日志对象
     * @param logInfo 日志数据[参数名,参数值]
     */
    void debug(long source, String[][] logInfo);
    
    /** 
     * 获取debug级别的日志上下文
     * @param source 日志对象
     * @return 日志上下文，可通过param添加参数
     */
    LogContext debug(long source);
    
    /** 
     * 记录info级别日志
     * @param source 日志对象
     * @param logInfo 日志数据[参数名,参数值]
     */
    void info(long source, String[][] logInfo);
    
    /** 
     * 获取info级别的日志上下文
     * @param source 日志对象
     * @return 日志上下文，可通过param添加参数
     */
    LogContext info(long source);
    
    /** 
     * 记录notice级别日志
     * @param source 日志对象
     * @param logInfo 日志数据[参数名,参数值]
     */
    void notice(long source, String[][] logInfo);
    
    /** 
     * 获取notice级别的日志上下文
     * @param source 日志对象
     * @return 日志上下文，可通过param添加参数
     */
    LogContext notice(long source);
    
    /** 
     * 记录warn级别日志
     * @param source 日志对象
     * @param logInfo 日志数据[参数名,参数值]
     */
    void warn(long source, String[][] logInfo);
    
    /** 
     * 获取warn级别的日志上下文
     * @param source 日志对象
     * @return 日志上下文，可通过param添加参数
     */
    LogContext warn(long source);
    
    /** 
     * 记录error级别日志
     * @param source 日志对象
     * @param logInfo 日志数据[参数名,参数值]
     */
    void error(long source, String[][] logInfo);
    
    /** 
     * 获取error级别的日志上下文
     * @param source 日志对象
     * @return 日志上下文，可通过param添加参数
     */
    LogContext error(long source);
    
    /** 
     * 记录critical级别日志
     * @param source 日志对象
     * @param logInfo 日志数据[参数名,参数值]
     */
    void critical(long source, String[][] logInfo);
    
    /** 
     * 获取critical级别的日志上下文
     * @param source 日志对象
     * @return 日志上下文，可通过param添加参数
     */
    LogContext critical(long source);
    
    /** 
     * 记录alert级别日志
     * @param source 日志对象
     * @param logInfo 日志数据[参数名,参数值]
     */
    void alert(long source, String[][] logInfo);
    
    /** 
     * 获取alert级别的日志上下文
     * @param source 日志对象
     * @return 日志上下文，可通过param添加参数
     */
    LogContext alert(long source);
    
    /** 
     * 记录emergency级别日志
     * @param source 日志对象
     * @param logInfo 日志数据[参数名,参数值]
     */
    void emergency(long source, String[][] logInfo);
    
    /** 
     * 获取emergency级别的日志上下文
     * @param source 日志对象
     * @return 日志上下文，可通过param添加参数
     */
    LogContext emergency(long source);
    
    /** 
     * @return 是否开启debug日志
     */
    boolean isDebugEnable();
    
    /** 
     * @return 是否开启emergency日志
     */
    boolean isEmergencyEnabled();
    
    /** 
     * @return 是否开启alert日志
     */
    boolean isAlertEnabled();
    
    /** 
     * @return 是否开启critical日志
     */
    boolean isCriticalEnabled();
    
    /** 
     * @return 是否开启warn日志
     */
    boolean isWarnEnabled();
    
    /** 
     * @return 是否开启notice日志
     */
    boolean isNoticeEnabled();
    
    /** 
     * 设置流水号
     * @param sID 流水号
     */
    void setSerialsID(String sID);
    
    /**
     * <p>setLogMDC.</p>
     * 
     * @param key 日志关键字
     * @param value 日志对应的值
     */
    void setLogMDC(String key, String value);
}
