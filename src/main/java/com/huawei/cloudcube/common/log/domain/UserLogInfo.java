/*
 * Extended log record tagged with the USER type code, "19".
 */
package com.huawei.cloudcube.common.log.domain;

public class UserLogInfo extends LogInfoExt {


    public UserLogInfo()
    {
        super.setLogType(LogType.USER.getCode());
    }
 
}
