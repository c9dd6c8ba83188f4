/*
 * Unchecked exception that carries an error code and optional arguments in its message.
 * Constructors taking arguments go through the three-argument form, which builds the message with
 * toMessage; the others pass the code or cause straight to RuntimeException.
 */
package com.huawei.c3.common.core.support.i18n;

import java.util.Arrays;

public class UConfigException extends RuntimeException
{
    private static final long serialVersionUID = -8410926537547352287L;

    public UConfigException()
    {
    }

    public UConfigException(final String errorCode, final Object arg)
    {
        this(errorCode, new Object[] {arg}, null);
    }

    public UConfigException(final String errorCode)
    {
        super(errorCode);
    }

    public UConfigException(final String errorCode, final Throwable cause)
    {
        super(errorCode, cause);
    }

    public UConfigException(final Throwable cause)
    {
        super(cause);
    }

    public UConfigException(final Object[] errorArgs)
    {
        this(null, errorArgs, null);
    }

    public UConfigException(final Object[] errorArgs, final Throwable cause)
    {
        this(null, errorArgs, cause);
    }

    public UConfigException(final String errorCode,
        final Object[] errorArgs,
        final Throwable cause)
    {
        super(toMessage(errorCode, errorArgs), cause);
    }

    /**
     * The code, followed by the args when there are any.
     */
    private static String toMessage(final String errorCode, final Object[] errorArgs)
    {
        if (errorArgs == null || errorArgs.length == 0)
        {
            return errorCode;
        }
        // Example: code 405410217 with args {timeout, Long} gives "405410217 [timeout, Long]",
        // while a null code with args gives "null [...]".
        return errorCode + " " + Arrays.toString(errorArgs);
    }
}
