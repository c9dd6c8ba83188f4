package com.huawei.c3.common.core.support.i18n;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class I18nTest {

    @Test
    public void getMessageFormatsArgsAndSignsMissingKeys() {
        assertEquals("Hello Bob: you have 3 messages",
            ResourceUtil.getMessage("greeting", new Object[] {"Bob", 3}));
        assertEquals("!no.such.key!", ResourceUtil.getMessage("no.such.key"));
    }
}
