/*
 * Builds error help records by appending fixed suffixes to an error code and looking up each
 * resulting key through ResourceUtil.getMessage. Two record shapes exist: ErrorInfo, built from
 * three texts with dot-separated keys, and ErrorInfoV2, built from four texts with
 * underscore-separated keys. Each shape has four static overloads: plain, with a locale, with
 * placeholder values, and with both. The extra arguments are handed unchanged to the matching
 * getMessage overload. No state is kept between calls, and a null code returns null before any
 * lookup.
 */
package com.huawei.cloudcube.common.errhandle;

import com.huawei.c3.common.core.support.i18n.ResourceUtil;

import java.util.Locale;

/**
 * 获取errcode的具体帮助信息
 */
public class ErrorCodeHelp
{
    
    /**
     * V1 keys join code and suffix with a dot, so code "E100" yields "E100.desc", "E100.cause" and
     * "E100.solution".
     */
    private static final String SUFFIX_DESC = ".desc";
    
    private static final String SUFFIX_CAUSE = ".cause";
    
    private static final String SUFFIX_SOLUTION = ".solution";
    
    /**
     * V2 keys use an underscore instead, so "E100" yields "E100_desc", "E100_detail",
     * "E100_reason" and "E100_advice". V1 and V2 texts for one code therefore sit under distinct
     * keys.
     */
    private static final String SUFFIX_V2_DESC = "_desc";
    private static final String SUFFIX_V2_DETAIL = "_detail";
    private static final String SUFFIX_V2_REASON = "_reason";
    private static final String SUFFIX_V2_ADVICE = "_advice";
    
    /**
     * 依据error code获取ErrorInfo
     * @param errorCode 异常码
     * @return 异常描述，异常码为null时返回null
     */
    public static ErrorInfo getErrorInfo(final String errorCode)
    {
        // The null check has to come first, because new StringBuilder(null) would throw
        // NullPointerException; callers get null instead.
        if (null == errorCode)
        {
            return null;
        }
            
        // Three lookups, one per suffix, are passed by position as description, cause and
        // solution, so the constructor's parameter order decides which text lands in which field.
        return new ErrorInfo(ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_DESC).toString()),
            ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_CAUSE).toString()),
            ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_SOLUTION).toString()));
    }
    
    /**
     * 依据error code和请求语言获取ErrorInfo
     * @param errorCode 异常码 
     * @param localeReq 请求的语言
     * @return 异常描述，异常码为null时返回null
     */
    public static ErrorInfo getErrorInfo(final String errorCode, final Locale localeReq)
    {
        if (null == errorCode)
        {
            return null;
        }
        
        // Each of the three keys is resolved with localeReq, so all parts are requested in the
        // caller's language.
        return new ErrorInfo(ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_DESC).toString(),
            localeReq),
            ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_CAUSE).toString(), localeReq),
            ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_SOLUTION).toString(), localeReq));
    }
        
    /**
     * 依据error code和占位值获取ErrorInfo
     * @param errorCode 异常码
     * @param params 占位值
     * @return 异常描述，异常码为null时返回null
     */
    public static ErrorInfo getErrorInfo(final String errorCode, final Object[] params)
    {
        if (null == errorCode)
        {
            return null;
        }
        
        // The same params array fills placeholders in all three messages, so description, cause
        // and solution share one set of values.
        return new ErrorInfo(ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_DESC).toString(),
            params),
            ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_CAUSE).toString(), params),
            ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_SOLUTION).toString(), params));
    }
        
    /**
     * 依据error code、占位值和请求语言获取ErrorInfo
     * @param errorCode 异常码
     * @param params 占位值
     * @param localeReq 请求的语言
     * @return 异常描述，异常码为null时返回null
     */
    public static ErrorInfo getErrorInfo(final String errorCode,
        final Object[] params,
        final Locale localeReq)
    {
        if (null == errorCode)
        {
            return null;
        }
        
        // Both the placeholder values and the locale are forwarded to every lookup.
        return new ErrorInfo(ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_DESC).toString(),
            params,
            localeReq),
            ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_CAUSE).toString(), params, localeReq),
            ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_SOLUTION).toString(),
                params,
                localeReq));
    }
    
    /** 
     * 依据error code获取ErrorInfoV2
     * @param errorCode 异常码
     * @return 异常描述
     */
    public static ErrorInfoV2 getErrorInfoV2(final String errorCode)
    {
        // For a null code this returns null, the same as the V1 overloads.
        if (null == errorCode)
        {
            return null;
        }
            
        // Four lookups are passed in the order desc, detail, reason, advice, which must match the
        // ErrorInfoV2 constructor's parameter order.
        return new ErrorInfoV2(ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_V2_DESC).toString()),
            ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_V2_DETAIL).toString()),
            ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_V2_REASON).toString()),
            ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_V2_ADVICE).toString()));
    }
    
    /** 
     * 依据error code和请求语言获取ErrorInfoV2
     * @param errorCode 异常码 
     * @param localeReq 请求的语言
     * @return 异常描述
     */
    public static ErrorInfoV2 getErrorInfoV2(final String errorCode, final Locale localeReq)
    {
        if (null == errorCode)
        {
            return null;
        }
        
        // Every V2 key is looked up with the requested locale.
        return new ErrorInfoV2(ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_V2_DESC).toString(),
            localeReq),
            ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_V2_DETAIL).toString(), localeReq),
            ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_V2_REASON).toString(), localeReq),
            ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_V2_ADVICE).toString(), localeReq));
    }
    
    /** 
     * 依据error code和占位值获取ErrorInfoV2
     * @param errorCode 异常码 
     * @param params 占位值
     * @return 异常描述
     */
    public static ErrorInfoV2 getErrorInfoV2(final String errorCode, final Object[] params)
    {
        if (null == errorCode)
        {
            return null;
        }
        
        // One params array serves all four V2 messages.
        return new ErrorInfoV2(ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_V2_DESC).toString(),
            params),
            ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_V2_DETAIL).toString(), params),
            ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_V2_REASON).toString(), params),
            ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_V2_ADVICE).toString(), params));
    }
    
    /** 
     * 依据error code、占位值和请求语言获取ErrorInfoV2
     * @param errorCode 异常码 
     * @param params 占位值
     * @param localeReq 请求的语言
     * @return 异常描述
     */
    public static ErrorInfoV2 getErrorInfoV2(final String errorCode, final Object[] params, final Locale localeReq)
    {
        if (null == errorCode)
        {
            return null;
        }
        
        // Each of the four V2 keys is resolved with both the placeholder values and the locale.
        return new ErrorInfoV2(ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_V2_DESC).toString(),
            params,
            localeReq),
            ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_V2_DETAIL).toString(),
                params,
                localeReq),
            ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_V2_REASON).toString(),
                params,
                localeReq),
            ResourceUtil.getMessage(new StringBuilder(errorCode).append(SUFFIX_V2_ADVICE).toString(),
                params,
                localeReq));
    }
}
