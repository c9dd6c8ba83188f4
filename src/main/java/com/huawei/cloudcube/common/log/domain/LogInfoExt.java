package com.huawei.cloudcube.common.log.domain;

/**
 * Adds resource and host fields. The non-empty defaults mean NeID, LocalIP and ModuleIP are always
 * in the MDC unless set to null.
 */
public class LogInfoExt extends LogInfoBase
{

    /**
     * 资源ID
     */
    private String resourceID = "";

    /**
     * 模块IP
     */
    private String moduleIP = "127.0.0.1";

    /**
     * 	网元ID
     */
    private String neID = "405";

    /**
     * 本地主机IP
     */
    private String localIP = "127.0.0.1";


    /**
     * The base call comes first because it clears the MDC. Adding these keys before it would lose
     * them.
     */
    public void clearAndAddMDCItems() {

        super.clearAndAddMDCItems();

        // resourceID defaults to "", so ResourceID is put with an empty value.
        super.addMDCItem("ResourceID",this.resourceID);
        super.addMDCItem("LocalIP", this.localIP);
        super.addMDCItem("NeID", this.neID);
        super.addMDCItem("ModuleIP",this.moduleIP);
    }


    /**
     * 获取 资源ID 
     *
     *
     *
     * @return 资源ID
     */
    public String getResourceID()
     {
         return this.resourceID;
    }

    /**
     * 设置 资源ID 
     *
     *
     * 
     * @param resourceID 资源ID 
     */
    public void setResourceID(String resourceID)
    {
        this.resourceID = resourceID;
    }

    /**
     * 获取 模块IP
     *
     * 
     *
     * @return 模块IP
     */
    public String getModuleIP()
     {
         return this.moduleIP;
    }

    /**
     * 设置 模块IP
     *
     * 
     * 
     * @param moduleIP 模块IP
     */
    public void setModuleIP(String moduleIP)
    {
        this.moduleIP = moduleIP;
    }

    /**
     * 获取 网元ID 
     *
     *
     *
     * @return 网元ID
     */
    public String getNeID()
     {
         return this.neID;
    }

    /**
     * 设置 网元ID 
     *
     *
     * 
     * @param neID 网元ID 
     */
    public void setNeID(String neID)
    {
        this.neID = neID;
    }

    /**
     * 获取 本地主机IP
     *
     *
     *
     * @return 本地主机IP
     */
    public String getLocalIP()
     {
         return this.localIP;
    }

    /**
     * 设置 本地主机IP
     *
     *
     * 
     * @param localIP 本地主机IP
     */
    public void setLocalIP(String localIP)
    {
        this.localIP = localIP;
    }

}
