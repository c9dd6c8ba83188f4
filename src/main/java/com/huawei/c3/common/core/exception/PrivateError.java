/*
 * Serializable error record holding a numeric code, a detail text and an optional nested error.
 * Coded constructors fill the detail from a localized message resource, or from the parameters.
 * format renders the whole chain one "code:detail" line per level.
 */
package com.huawei.c3.common.core.exception;

import com.huawei.c3.common.core.support.i18n.ResourceUtil;

import java.io.Serializable;

public class PrivateError implements Serializable {
    private static final long serialVersionUID = -4154360630126447577L;
    private long errorCode;
    private String detail;
    private PrivateError nested;

    public PrivateError() {

    }

    public PrivateError(String detail) {
        // -1 marks a plain-text error whose detail was not looked up.
        this.errorCode = -1L;
        this.detail = detail;
    }

    public PrivateError(long errorCode, String... parameters) {
        this.errorCode = errorCode;
        detail = loadResource(errorCode, parameters);
    }

    public PrivateError(PrivateError nested, long errorCode,
            String... parameters) {
        this.errorCode = errorCode;
        detail = loadResource(errorCode, parameters);
        this.nested = nested;
    }

    private String loadResource(long errorCode, String... parameters) {
        // Only positive codes are looked up, keyed by the code's decimal string. A zero or
        // negative code, or a failed lookup, falls through to the parameter text.
        if (errorCode > 0L) {
            try {
                return ResourceUtil.getMessage(String.valueOf(errorCode),
                        parameters);
            } catch (Exception ex) {
            }
        }
        // Joins the parameters, each followed by a comma: ("a", "b") gives "a,b,", and no
        // parameters give "".
        if ((parameters != null) && (parameters.length > 0)) {
            StringBuffer contentBuf = new StringBuffer();
            for (String parameter : parameters) {
                contentBuf.append(parameter).append(",");
            }
            return contentBuf.toString();
        }
        return "";
    }

    public String format() {
        StringBuffer buf = new StringBuffer().append(errorCode).append(":")
                .append(detail);
        // Recurses down the chain: outer 1001 "x" with nested -1 "boom" formats as "1001:x" then
        // "-1:boom" on the next line.
        if (nested != null) {
            buf.append("\n");
            buf.append(nested.format());
        }
        return buf.toString();
    }

    public String toString() {
        return format();
    }

    public long getErrorCode() {
        return errorCode;
    }

    public String getDetail() {
        return detail;
    }

    public PrivateError getNested() {
        return nested;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setNested(PrivateError nested) {
        this.nested = nested;
    }
}
