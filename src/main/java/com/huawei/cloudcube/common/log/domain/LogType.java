/*
 * Log categories, each with an int code that getCode returns as a decimal string: RUNTIME's 0x11
 * becomes "17", and DEBUG gives "-1".
 */
package com.huawei.cloudcube.common.log.domain;

public enum LogType {

    /** 操作日志 */
    OPERATION(0x10),
    
    /** 运行日志 */
    RUNTIME(0x11),
    
    /** 接口日志 */
    INTERFACE(0x12),

    /** 审计日志 */
    SECURITY(0x14),
    
    /** 用户日志 */
    USER(0x13),
    
    /** 调试日志 */
    DEBUG(-1);
    
    private final int code;
    
    LogType(int code) {
        this.code = code;
    }
    
    public String getCode() {
        return Integer.toString(code);
    }
}
