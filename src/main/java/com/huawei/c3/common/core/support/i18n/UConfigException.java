package com.huawei.c3.common.core.support.i18n;

/**
 * Unchecked exception used by UCompositeConfig to wrap conversion failures, missing keys and
 * invalid arguments.
 */
public class UConfigException extends RuntimeException
{
    private static final long serialVersionUID = -8410926537547352287L;

    public UConfigException()
    {
    }

    public UConfigException(final String errorCode, final Object arg)
    {
    }

    public UConfigException(final String errorCode)
    {
    }

    public UConfigException(final String errorCode, final Throwable cause)
    {
    }

    public UConfigException(final Throwable cause)
    {
    }

    public UConfigException(final Object[] errorArgs)
    {
    }

    public UConfigException(final Object[] errorArgs, final Throwable cause)
    {
    }

    public UConfigException(final String errorCode,
        final Object[] errorArgs,
        final Throwable cause)
    {
    }
}
