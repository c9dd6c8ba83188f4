/*
 * Checked exception wrapping a PrivateError; format, toString and getMessage all return that
 * error's formatted text, including any nested chain.
 */
package com.huawei.c3.common.core.exception;

public class ITPaaSPrivateException extends Exception {
    private static final long serialVersionUID = 8579836613278778972L;
    protected PrivateError privateError;

    public ITPaaSPrivateException(long errorCode, String... parameters) {
        privateError = new PrivateError(errorCode, parameters);
    }

    public ITPaaSPrivateException(Throwable e, long errorCode,
            String... parameters) {
        // Keeps only the cause's message, as a nested PrivateError with code -1, below the new
        // coded error.
        privateError = new PrivateError(new PrivateError(e.getMessage()),
                errorCode, parameters);
    }

    public ITPaaSPrivateException(PrivateError privateError) {
        this.privateError = privateError;
    }

    public String format() {
        return privateError.toString();
    }

    @Override
    public String toString() {
        return privateError.toString();
    }

    public String getMessage() {
        super.getMessage();
        return privateError.toString();
    }

    public PrivateError getPrivateError() {
        return privateError;
    }
}
