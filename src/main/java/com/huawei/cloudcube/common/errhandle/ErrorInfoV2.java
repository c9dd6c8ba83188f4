/*
 * Immutable V2 help texts for an error code: desc, detail, reason and advice are set once in the
 * constructor. CommonError.formErrorInfoV2 copies them, with desc going into the shared
 * description field.
 */
package com.huawei.cloudcube.common.errhandle;

/**
 * 错误码的V2帮助信息：描述、详情、原因和建议
 */
public class ErrorInfoV2
{
    private final String desc;
    
    private final String detail;
    
    private final String reason;
    
    private final String advice;
    
    /**
     * @param desc 描述
     * @param detail 详情
     * @param reason 原因
     * @param advice 建议
     */
    public ErrorInfoV2(final String desc, final String detail, final String reason, final String advice)
    {
        this.desc = desc;
        this.detail = detail;
        this.reason = reason;
        this.advice = advice;
    }
    
    public String getDesc()
    {
        return desc;
    }
    
    public String getDetail()
    {
        return detail;
    }
    
    public String getReason()
    {
        return reason;
    }
    
    public String getAdvice()
    {
        return advice;
    }
}
