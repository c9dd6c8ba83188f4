/*
 * Immutable V1 help texts for an error code: description, cause and solution are fixed by the
 * constructor and read through getters. CommonError.formErrorInfoV1 copies all three into its own
 * fields.
 */
package com.huawei.cloudcube.common.errhandle;

/**
 * 错误码的帮助信息：描述、原因和解决办法
 */
public class ErrorInfo
{
    private final String description;
    
    private final String cause;
    
    private final String solution;
    
    /**
     * @param description 描述
     * @param cause 原因
     * @param solution 解决办法
     */
    public ErrorInfo(final String description, final String cause, final String solution)
    {
        this.description = description;
        this.cause = cause;
        this.solution = solution;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public String getCause()
    {
        return cause;
    }
    
    public String getSolution()
    {
        return solution;
    }
}
