/*
 * Builds a serializable error record from a code plus the texts of either a V1 ErrorInfo
 * (description, cause, solution) or a V2 ErrorInfoV2 (description, detail, reason, advice). A
 * caller picks one factory, then may set the HTTP status and parameters, and toString renders
 * everything on one comma-separated line.
 */
package com.huawei.c3.common.core.exception;

import com.huawei.cloudcube.common.errhandle.ErrorInfo;
import com.huawei.cloudcube.common.errhandle.ErrorInfoV2;

import java.io.Serializable;
import java.util.Arrays;

/**
 * An error code with its HTTP status, its parameters and the texts of the error info it was formed
 * from. toString shows them all; texts that were not set are left out.
 */
public class CommonError implements Serializable {
    private static final long serialVersionUID = -2791734659140392854L;
    private String code;
    private int httpStatusCode;
    /**
     * Stays null until setParameters is called; toString then prints "parameters=null" through
     * Arrays.toString.
     */
    private String[] parameters;
    private String description;
    /**
     * cause and solution are filled only by formErrorInfoV1, and detail, reason and advice only by
     * formErrorInfoV2, so one of the two groups is always null.
     */
    private String cause;
    private String solution;
    private String detail;
    private String reason;
    private String advice;

    public CommonError(String code) {
        this.code = code;
    }

    /**
     * Copies the three V1 texts; the V2-only fields stay null and so drop out of toString. A null
     * info throws NullPointerException at the first getter.
     */
    public static CommonError formErrorInfoV1(String code, ErrorInfo info) {
        CommonError error = new CommonError(code);
        error.description = info.getDescription();
        error.cause = info.getCause();
        error.solution = info.getSolution();
        return error;
    }

    /**
     * The V2 desc is stored in the shared description field, so getDescription works the same for
     * both kinds.
     */
    public static CommonError formErrorInfoV2(String code, ErrorInfoV2 info) {
        CommonError error = new CommonError(code);
        error.description = info.getDesc();
        error.detail = info.getDetail();
        error.reason = info.getReason();
        error.advice = info.getAdvice();
        return error;
    }

    public void setParameters(String... parameters) {
        this.parameters = parameters;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public String getDescription() {
        return description;
    }

    public String toString() {
        // code, status and parameters are always printed, so an error whose status was never set
        // shows "httpStatusCode=0". Example: code E1 with parameters "a" gives "code=E1,
        // httpStatusCode=0, parameters=[a]", followed by any texts that are set.
        StringBuilder buf = new StringBuilder("code=").append(code).append(", httpStatusCode=")
                .append(httpStatusCode).append(", parameters=").append(Arrays.toString(parameters));
        append(buf, "description", description);
        append(buf, "cause", cause);
        append(buf, "solution", solution);
        append(buf, "detail", detail);
        append(buf, "reason", reason);
        append(buf, "advice", advice);
        return buf.toString();
    }

    private static void append(StringBuilder buf, String name, String text) {
        // Only null is skipped; an empty text still yields ", name=".
        if (text != null) {
            buf.append(", ").append(name).append("=").append(text);
        }
    }
}
