package com.huawei.cloudcube.common.log.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SecurityJsonUtilsTest {

    public static class Account {
        private String[] tags = {"a", "b"};
        private String secret = "s3cr3t";

        public String[] getTags() {
            return tags;
        }

        public String getSecret() {
            return secret;
        }
    }

    @Test
    public void arraysRenderAndKeywordFieldsAreMasked() {
        SecurityJsonUtils json = new SecurityJsonUtils();
        json.addSecrecyKeyword("secret");
        assertEquals("{\"tags\":[\"a\",\"b\"],\"secret\":***}", json.asJson(new Account()));
    }
}
