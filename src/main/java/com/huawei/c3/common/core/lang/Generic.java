/*
 * Single-method contract that supplies a T from create.
 */
package com.huawei.c3.common.core.lang;

public interface Generic<T> {
    public T create();
}
