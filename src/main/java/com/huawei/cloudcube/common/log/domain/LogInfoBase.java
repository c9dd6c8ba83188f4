package com.huawei.cloudcube.common.log.domain;

import java.util.Date;

import org.slf4j.MDC;

/**
 * Base of all log entries. clearAndAddMDCItems replaces the calling thread's SLF4J MDC contents
 * with this entry's fields.
 */
public class LogInfoBase
{

    /**
     * 日志类型
     */
    private String logType = null;

    /**
     * 记录日志的时间
     */
    private Date logTime = null;

    /**
     * 模块名
     */
    private String moduleName = "";

    /**
     * 附加信息可选参数
     */
    private String appendInfo = null;

    /**
     * 业务ID号
     */
    private String serialsID = null;


    /**
     * 向MDC中添加变量，值为null时不添加
     *
     *
     * @param key:添加的变量名
     * @param value:添加的变量值
     *
     */
    protected void addMDCItem(String key, String value)
    {
        // Null values are skipped, so after a clear the key stays absent. An empty string is still
        // put.
        if(value != null)
        {
            MDC.put(key, value);
        }
    }

    /**
     * 清除MDC中添加的变量
     *
     *
     */
    protected void clearMDCItems()
    {
        // Removes every MDC key on this thread, including keys set by code outside these classes.
        MDC.clear();
    }

    /**
     * 清除MDC中添加的项，再重新添加 重新添加的项主要根据类的属性进行
     *
     *
     */
    public void clearAndAddMDCItems() 
    {

        // SessionID在清除后保留
        String sessionID = MDC.get("SessionID");
        // Must run after SessionID is read above. Keys left by earlier entries are dropped here,
        // so subclasses must add theirs after calling this method.
        clearMDCItems();
        if (sessionID!=null)
        {
            addMDCItem("SessionID", sessionID);
        }

        //AppendInfo赋值
        addMDCItem("AppendInfo", this.appendInfo);

        // moduleName defaults to "", so ModuleName is present unless it is set to null.
        addMDCItem("ModuleName", this.moduleName);
        addMDCItem("SerialsID", this.serialsID);

        addMDCItem("LogType", this.logType);
    }

    /**
     * 获取 日志类型 
     *
     *
     *
     * @return 日志类型
     */
    public String getLogType()
     {
         return this.logType;
    }

    /**
     *设置 日志类型  
     *
     *
     * 
     * @param logType 日志类型 
     */
    public void setLogType(String logType)
    {
        this.logType = logType;
    }

    /**
     * 获取 记录日志的时间 
     *
     *
     *
     * @return 记录日志的时间
     */
    public Date getLogTime()
     {
         return this.logTime;
    }

    /**
     * 设置 记录日志的时间
     *
     *
     * 
     * @param logTime 记录日志的时间
     */
    public void setLogTime(Date logTime)
    {
        this.logTime = logTime;
    }

    /**
     * 获取 模块名 
     *
     *
     *
     * @return 模块名 
     */
    public String getModuleName()
     {
         return this.moduleName;
    }

    /**
     * 设置 模块名 
     *
     *
     * 
     * @param moduleName 模块名 
     */
    public void setModuleName(String moduleName)
    {
        this.moduleName = moduleName;
    }

    /**
     * 获取 附加信息
     *
     *
     *
     * @return 附加信息
     */
    public String getAppendInfo()
     {
         return this.appendInfo;
    }

    /**
     * 设置 附加信息
     *
     *
     * 
     * @param appendinfo 附加信息
     */
    public void setAppendInfo(String appendinfo)
    {
        this.appendInfo = appendinfo;
    }

    /**
     * 获取 业务ID号 
     *
     *
     *
     * @return 业务ID号
     */
    public String getSerialsID()
     {
         return this.serialsID;
    }

    /**
     * 设置 业务ID号 
     *
     *
     * 
     * @param serialsID 业务ID号 
     */
    public void setSerialsID(String serialsID)
    {
        this.serialsID = serialsID;
    }

}
