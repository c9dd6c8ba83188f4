package com.huawei.cloudcube.common.log.domain;

/**
 * Runtime log entry that also puts the process name and PID into the MDC. It keeps its own
 * logType, set to the RUNTIME code "17" by both constructors, and hands it to the base, which puts
 * it into the MDC.
 */
public class AppRuntimeLogInfo extends LogInfoBase {

    private String logType = null;

    private String processname;

    private String pid;

    private String message;

    public AppRuntimeLogInfo()
    {
        setLogType(LogType.RUNTIME.getCode());
    }

    public AppRuntimeLogInfo(String processname, String pid, String message)
    {
        setLogType(LogType.RUNTIME.getCode());
        this.processname = processname;
        this.pid = pid;

        this.message = message;
        super.setAppendInfo(message);
    }

    @Override
    public String toString()
    {
       return this.message;
    }
    @Override
    public void clearAndAddMDCItems() {

        // Copies message into AppendInfo again, so a setMessage call after construction still
        // reaches the MDC.
        super.setAppendInfo(this.message);
        super.clearAndAddMDCItems();

        // Added after the base call, because the base clears the whole MDC first.
        super.addMDCItem("ProcessName", this.processname);
        super.addMDCItem("PID", this.pid);

    }

    @Override
    public String getLogType()
     {
         return this.logType;
    }
    @Override
    public void setLogType(String logType)
    {
        this.logType = logType;
        super.setLogType(logType);
    }

    public String getProcessname() {
        return processname;
    }

    public void setProcessname(String processname) {
        this.processname = processname;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
