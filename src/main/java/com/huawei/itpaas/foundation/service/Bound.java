/*
 * Marker annotation for methods with no elements, kept at run time so it can be read through
 * reflection.
 */
package com.huawei.itpaas.foundation.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Bound
{
    
}
