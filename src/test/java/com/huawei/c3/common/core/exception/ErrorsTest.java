package com.huawei.c3.common.core.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ErrorsTest {

    @Test
    public void c3ExceptionShowsV2TextsElseFallsBackToV1() {
        String v2 = new C3Exception(404, "E100", "sda", "12").getMessage();
        assertTrue(v2, v2.contains("code=E100") && v2.contains("httpStatusCode=404"));
        assertTrue(v2, v2.contains("Disk sda is full") && v2.contains("Disk sda holds 12 files")
                && v2.contains("Too many files") && v2.contains("Delete files on sda"));

        C3Exception v1 = new C3Exception("E200", "db");
        assertEquals(v1.getMessage(), v1.toString());
        assertTrue(v1.getMessage(), v1.getMessage().contains("httpStatusCode=500")
                && v1.getMessage().contains("Service db is down") && v1.getMessage().contains("Service db stopped")
                && v1.getMessage().contains("Restart db"));
    }
}
