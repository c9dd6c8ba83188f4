/*
 * Operation log record built on the extended record. Its constructor sets the OPERATION code, and
 * clearAndAddMDCItems first lets the parent chain reset the MDC and add the base and extended
 * fields, then adds the operation fields. Result, operation name and object type go through
 * LogUtils.getI18NMessage, which falls back to the raw value when there is no translation. Object
 * IDs are joined with commas. When appInfo is set, it is formatted with sensitive values masked
 * and replaces the AppendInfo entry the base class wrote.
 */
package com.huawei.cloudcube.common.log.domain;

import com.huawei.cloudcube.common.log.util.LogUtils;

public class OperationLogInfo extends LogInfoExt {

    /**
     * 客户IP
     */
    private String clientIP = "";

    /**
     * 操作者
     */
     private String operator= "";
     
    /**
     * 操作者的ID
     */
    private String operID = "";

    /**
     * 操作名称
     */
    private String operationName = null;
    
    /**
     * 操作对象类型
     */
    private String objectType = null;

    /**
     * 操作结果
     */
    private String  result="";

    /**
     * 操作对象标识，默认为空数组
     */
    private String[] objectIDs = new String[0];

    /**
     * 附加信息，默认为空
     */
    private String[][] appInfo = null;

    /**
     * Sets the OPERATION code, "16". SecurityLogInfo's constructor runs after this one and
     * overwrites it with its own code.
     */
    public OperationLogInfo()
    {
        super.setLogType(LogType.OPERATION.getCode());
    }

    /**
     * 重写toString()
     *
     *
     *
     * @return 操作名称和操作结果
     */
    @Override
    public String toString() 
    {
        // Example: name "create" and result "ok" give "operationName create, result ok"; a null
        // name prints as "null".
        StringBuilder buff = new StringBuilder();
        buff.append("operationName").append(" ").append(this.operationName).append(", ");
        buff.append("result").append(" ").append(this.result);
        return buff.toString();
    }
    
    @Override
    public void clearAndAddMDCItems() {
        
        // Must come first, because the base clears the whole MDC, keeping only SessionID, and
        // anything added before this call would be lost.
        super.clearAndAddMDCItems();

        //在添加日志项时，需要把Key对应的值进行国际化，所以调用LogUtils中的相应方法对值进行国际化后再赋值
        if (this.result!=null) 
        {
            // result defaults to "", so this runs unless it was set to null. Passing the value as
            // its own default means an untranslated result is logged as written.
            super.addMDCItem("OperationRes",LogUtils.getI18NMessage(this.result, this.result));
        }

        if (this.operationName != null) 
        {
            super.addMDCItem("OperationName",LogUtils.getI18NMessage(this.operationName, this.operationName));
        } 

        // Added even when empty: both default to "", and addMDCItem skips only null values.
        super.addMDCItem("ClientIP", this.clientIP);
        super.addMDCItem("Operator", this.operator);    

        if (this.objectType != null)
        {
            super.addMDCItem("ObjectType",LogUtils.getI18NMessage(this.objectType, this.objectType));
        }
        
        // The default empty array gives "", so an empty ObjectIDs entry is still written;
        // {"a","b"} gives "a,b".
        if (this.objectIDs != null)
        {
            super.addMDCItem("ObjectIDs", LogUtils.strArray2String(this.objectIDs));
        }

        if (this.appInfo != null) 
        {
            // isEncrypt true masks values whose key is a configured filter field. MDC.put on the
            // same key replaces the AppendInfo the base set. Example: {{"user","bob"},{"note"}}
            // gives "user=bob,note" when user is not a filter field.
            String appendInfo = LogUtils.formAppendInfo(this.appInfo, true);
            super.addMDCItem("AppendInfo",appendInfo);
        }
        
    }

    /**
     * 获取 客户IP
     *
     *
     *
     * @return 客户IP
     */
    public String getClientIP()
     {
         return this.clientIP;
    }

    /**
     * 设置 客户IP
     *
     *
     * 
     * @param clientIP 客户IP
     */
    public void setClientIP(String clientIP)
    {
        this.clientIP = clientIP;
    }

    /**
     * 获取 操作者
     *
     *
     *
     * @return 操作者
     */
    public String getOperator()
     {
         return this.operator;
    }

    /**
     * 设置 操作者
     *
     *
     * 
     * @param operator 操作者
     */
    public void setOperator(String operator)
    {
        this.operator = operator;
    }

    /**
     * 获取 操作者的ID 
     *
     *
     *
     * @return 操作者的ID
     */
    public String getOperID()
     {
         return this.operID;
    }

    /**
     * 设置 操作者的ID 
     *
     *
     * 
     * @param operID 操作者的ID 
     */
    public void setOperID(String operID)
    {
        this.operID = operID;
    }

    /**
     * 获取 操作名称
     *
     *
     *
     * @return 操作名称
     */
    public String getOperationName()
     {
         return this.operationName;
    }

    /**
     * 设置 操作名称
     *
     *
     * 
     * @param operationName 操作名称
     */
    public void setOperationName(String operationName)
    {
        this.operationName = operationName;
    }

    /**
     * 获取 操作对象类型
     *
     *
     *
     * @return 操作对象类型
     */
    public String getObjectType()
     {
         return this.objectType;
    }

    /**
     * 设置 操作对象类型
     *
     *
     * 
     * @param objectType 操作对象类型
     */
    public void setObjectType(String objectType)
    {
        this.objectType = objectType;
    }

    /**
     * 获取 操作结果
     *
     *
     *
     * @return 操作结果
     */
    public String getResult()
     {
         return this.result;
    }

    /**
     * 设置 操作结果
     *
     *
     * 
     * @param result 操作结果
     */
    public void setResult(String result)
    {
        this.result = result;
    }

    /**
     * 获取 操作对象标识
     *
     *
     *
     * @return 操作对象标识
     */
    public String[] getObjectIDs()
     {
         return this.objectIDs;
    }

    /**
     * 设置 操作对象标识
     *
     *
     * 
     * @param objectIDs 操作对象标识
     */
    public void setObjectIDs(String[] objectIDs)
    {
        // The array reference is stored, so later changes to the caller's array show up in the
        // next clearAndAddMDCItems.
        this.objectIDs = objectIDs;
    }

    /**
     * 获取 附加信息
     *
     *
     *
     * @return 附加信息
     */
    public String[][] getAppInfo()
     {
         return this.appInfo;
    }

    /**
     * 设置 附加信息
     *
     *
     * 
     * @param appInfo 附加信息
     */
    public void setAppInfo(String[][] appInfo)
    {
        this.appInfo = appInfo;
    }
}
