/*
 * Base class whose toString lists every field through reflection in multi-line style. The static
 * toString shows null as "null", byte arrays as hex inside braces, and other objects via
 * ArrayUtils.toString.
 */
package com.huawei.c3.common.core.lang;

import com.huawei.cloudcube.common.util.BytesToStringUtil;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public abstract class C3Object {

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this,
                ToStringStyle.MULTI_LINE_STYLE);
    }

    public static String toString(Object object) {
        if (object == null)
            return "null";
        Class<?> clazz = object.getClass();
        if (byte[].class.equals(clazz)) {
            return "{" + BytesToStringUtil.bytesToHexString((byte[]) object) + "}";
        } else {
            return ArrayUtils.toString(object, "");
        }
    }

}
