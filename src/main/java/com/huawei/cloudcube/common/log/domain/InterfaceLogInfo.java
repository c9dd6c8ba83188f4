package com.huawei.cloudcube.common.log.domain;

/**
 * LogInfoExt entry tagged with the INTERFACE code "18". It holds the message that the interface log
 * writes.
 */
public class InterfaceLogInfo extends LogInfoExt {

    private String message;

    public InterfaceLogInfo()
    {
        super.setLogType(LogType.INTERFACE.getCode());
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
