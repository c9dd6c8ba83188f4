/*
 * Tests the error types against the test error-code texts. C3Exception messages carry the V2 texts
 * with parameters filled in, and fall back to the V1 texts and status 500. ErrorCodeHelp looks up
 * texts by code and locale, and ITPaaSPrivateException formats "code:detail" lines that include
 * nested causes.
 */
package com.huawei.c3.common.core.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.cloudcube.common.errhandle.ErrorCodeHelp;
import com.huawei.cloudcube.common.errhandle.ErrorInfo;
import com.huawei.cloudcube.common.errhandle.ErrorInfoV2;

import java.util.Locale;

import org.junit.Test;

public class ErrorsTest {

    @Test
    public void c3ExceptionShowsV2TextsElseFallsBackToV1() {
        // Positional parameters "sda" and "12" are substituted into the V2 description and detail
        // texts.
        String v2 = new C3Exception(404, "E100", "sda", "12").getMessage();
        assertTrue(v2, v2.contains("code=E100") && v2.contains("httpStatusCode=404"));
        assertTrue(v2, v2.contains("Disk sda is full") && v2.contains("Disk sda holds 12 files")
                && v2.contains("Too many files") && v2.contains("Delete files on sda"));

        // Without a status argument the exception reports 500 and uses the V1 texts.
        C3Exception v1 = new C3Exception("E200", "db");
        assertEquals(v1.getMessage(), v1.toString());
        assertTrue(v1.getMessage(), v1.getMessage().contains("httpStatusCode=500")
                && v1.getMessage().contains("Service db is down") && v1.getMessage().contains("Service db stopped")
                && v1.getMessage().contains("Restart db"));
    }

    @Test
    public void errorCodeHelpLooksUpTextsByCode() {
        Locale en = new Locale("en");
        ErrorInfo v1 = ErrorCodeHelp.getErrorInfo("E200", new Object[] {"db"}, en);
        assertEquals("Service db is down", v1.getDescription());
        assertEquals("Service db stopped", v1.getCause());
        assertEquals("Restart db", v1.getSolution());
        ErrorInfoV2 v2 = ErrorCodeHelp.getErrorInfoV2("E100", new Object[] {"sdb", 3}, en);
        assertEquals("Disk sdb is full", v2.getDesc());
        assertEquals("Disk sdb holds 3 files", v2.getDetail());
        // The V2 lookup without parameters still returns texts that need none.
        assertEquals("Too many files", ErrorCodeHelp.getErrorInfoV2("E100", en).getReason());
        // A text missing for a code comes back as "!code_field!" rather than null.
        assertEquals("!E300_advice!", ErrorCodeHelp.getErrorInfoV2("E300").getAdvice());
        // A null code yields null instead of throwing.
        assertNull(ErrorCodeHelp.getErrorInfo(null));
    }

    @Test
    public void privateErrorsFormatCodeDetailAndNestedCause() {
        // The single parameter 7 fills the detail template, giving "1234:Quota 7 exceeded".
        assertEquals("1234:Quota 7 exceeded", new ITPaaSPrivateException(1234, "7").getMessage());
        // With two parameters, toString shows each parameter followed by a comma.
        assertEquals("0:a,b,", new ITPaaSPrivateException(0, "a", "b").toString());
        // format adds the cause on a new line; a plain exception with no code of its own shows as
        // -1.
        assertEquals("1234:Quota 7 exceeded\n-1:boom",
                new ITPaaSPrivateException(new IllegalStateException("boom"), 1234, "7").format());
    }
}
