/*
 * Stand-in for the maker's security library, which cannot be had here: only the members that this
 * library calls, written from its callers.
 */
package com.huawei.itpaas.common.security;

/**
 * Hex rendering of byte arrays.
 */
public class HashUtils
{
    /**
     * @param bytes bytes
     * @return two lower-case hex digits a byte
     */
    public static String bytesToHexString(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
        {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
