/*
 * Contract for objects that render themselves as indented text or a string.
 */
package com.huawei.c3.common.core.component;

import java.io.IOException;

public interface Dumpable {
    void dump(Appendable out, String indent) throws IOException;

    public String dump();
}
