/*
 * Composite key over an object array. Equality and hash come element by element from Arrays.equals
 * and Arrays.hashCode, so several values together can key a map.
 */
package com.huawei.cloudcube.common.util;

import java.util.Arrays;

/**
 * <由多个对象组成的键>
 * 
 */
public final class HashKey
{
    private final Object[] elements;

    private HashKey(Object[] elements)
    {
        // The array is cloned so later writes to the caller's array cannot change this key's hash.
        // The clone is shallow, and a null array throws NullPointerException here.
        this.elements = elements.clone();
    }

    /**
     * 由对象数组生成键，元素逐个相等的两个键相等
     * 
     * @param elements elements
     * @return HashKey
     */
    public static HashKey valueOf(Object[] elements)
    {
        return new HashKey(elements);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof HashKey && Arrays.equals(elements, ((HashKey)obj).elements);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(elements);
    }
}
