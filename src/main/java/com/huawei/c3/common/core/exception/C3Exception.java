/*
 * Checked exception carrying a CommonError resolved from an error code through ErrorCodeHelp, with
 * the HTTP status and parameters attached. getMessage and toString render that error, and fall
 * back to Exception's own output only when no error was resolved.
 */
package com.huawei.c3.common.core.exception;

import com.huawei.cloudcube.common.errhandle.ErrorCodeHelp;
import com.huawei.cloudcube.common.errhandle.ErrorInfo;
import com.huawei.cloudcube.common.errhandle.ErrorInfoV2;

import org.apache.commons.lang.StringUtils;

public class C3Exception extends Exception {

    private static final long serialVersionUID = 7807569708236163343L;

    private CommonError error;

    public C3Exception(CommonError error) {
        super(error.getDescription());
        this.error = error;
    }

    public C3Exception(int httpStatusCode, String errorCode,
            String... parameters) {
        try {
            ErrorInfoV2 errInfoV2 = ErrorCodeHelp.getErrorInfoV2(errorCode,
                    parameters);

            // If the V2 lookup returns null, error stays null; since no message was passed to
            // super, getMessage then returns null.
            if (errInfoV2 != null) {
                // When the V2 description contains "!" + errorCode + "_", the V1 lookup is used to
                // build the error instead of the V2 result.
                if (StringUtils.contains(errInfoV2.getDesc(),
                        "!" + errorCode + "_")) {
                    ErrorInfo errInfoV1 = ErrorCodeHelp.getErrorInfo(errorCode,
                            parameters);
                    this.error = CommonError.formErrorInfoV1(errorCode, errInfoV1);
                } else {
                    this.error = CommonError.formErrorInfoV2(errorCode, errInfoV2);
                }
            }
        } catch (Exception e) {
            // Any lookup failure still yields an error holding just the code, so the status and
            // parameters below are kept.
            this.error = new CommonError(errorCode);
        }
        if (this.error != null) {
            this.error.setParameters(parameters);
            this.error.setHttpStatusCode(httpStatusCode);
        }
    }

    public C3Exception(String errorCode, String... parameters) {
        // Defaults the HTTP status to 500.
        this(500, errorCode, parameters);
    }

    public C3Exception(int httpStatusCode, String errorCode) {
        this(httpStatusCode, errorCode, new String[0]);
    }

    public C3Exception(String errorCode) {
        this(errorCode, new String[0]);
    }

    public String getMessage() {
        return error == null ? super.getMessage() : error.toString();
    }

    public String toString() {
        return error == null ? super.toString() : error.toString();
    }

    public CommonError getError() {
        return error;
    }
}
