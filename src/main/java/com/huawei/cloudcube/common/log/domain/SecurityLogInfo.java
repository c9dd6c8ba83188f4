/*
 * Operation log record whose constructor retags it with the SECURITY code, "20".
 */
package com.huawei.cloudcube.common.log.domain;

public class SecurityLogInfo extends OperationLogInfo {


    /**
     * <默认构造方法>
     */
    public SecurityLogInfo() {
        
        super.setLogType(LogType.SECURITY.getCode());
    }

   
}
