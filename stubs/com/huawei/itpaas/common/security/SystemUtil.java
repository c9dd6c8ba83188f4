/*
 * Stand-in for the maker's security library, which cannot be had here: only the members that this
 * library calls, written from its callers.
 */
package com.huawei.itpaas.common.security;

/**
 * Reads environment variables and JVM properties, optionally checked against a regular expression.
 */
public class SystemUtil
{
    /**
     * @param name environment variable name
     * @param matchRegex regular expression the value must match, or null for no check
     * @return the value, or null when it is unset or does not match
     */
    public static String getEnv(String name, String matchRegex)
    {
        return match(System.getenv(name), matchRegex);
    }

    /**
     * @param key JVM property name
     * @param matchRegex regular expression the value must match, or null for no check
     * @return the value, or null when it is unset or does not match
     */
    public static String getProperty(String key, String matchRegex)
    {
        return match(System.getProperty(key), matchRegex);
    }

    private static String match(String value, String matchRegex)
    {
        if (value == null || matchRegex == null || value.matches(matchRegex))
        {
            return value;
        }
        return null;
    }
}
