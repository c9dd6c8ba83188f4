/*
 * Extended log record tagged with the RUNTIME type code, "17".
 */
package com.huawei.cloudcube.common.log.domain;

public class RuntimeLogInfo extends LogInfoExt {


    public RuntimeLogInfo()
    {
        super.setLogType(LogType.RUNTIME.getCode());
    }

}
