/*
 * Tests SecurityJsonUtils turning beans into JSON text. Fields appear in declaration order.
 * Arrays, lists and sets render as JSON arrays and maps as nested objects; enums render as quoted
 * names, and numbers, booleans and null render bare. Fields or map keys named by an added secrecy
 * keyword render as an unquoted ***. The last test only requires that a bean with a char field
 * still renders.
 */
package com.huawei.cloudcube.common.log.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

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
        // tags comes before secret, following declaration order, and the masked value is an
        // unquoted ***.
        assertEquals("{\"tags\":[\"a\",\"b\"],\"secret\":***}", json.asJson(new Account()));
    }

    public enum Color {
        RED
    }

    public static class Order {
        private Map<String, Object> extra = new LinkedHashMap<String, Object>();
        private List<Object> items = Arrays.<Object>asList(1, 2L, 1.5, null);
        private Color color = Color.RED;
        private Boolean paid = Boolean.TRUE;
        private String password = "p";
        /**
         * hidden has no getter, and the expected JSON shows it as ??? rather than leaving it out.
         */
        private String hidden = "h";
        private boolean active = true;
        private Object note = "n";
        /**
         * A TreeSet fixes the order as a, b, so the expected string is stable.
         */
        private Set<String> roles = new TreeSet<String>(Arrays.asList("a", "b"));

        public Order() {
            // The keyword "token" masks this map entry too, not only bean fields.
            extra.put("token", "t");
            extra.put("nested", Collections.singletonMap("k", "v"));
        }

        public Map<String, Object> getExtra() {
            return extra;
        }

        public List<Object> getItems() {
            return items;
        }

        public Color getColor() {
            return color;
        }

        /**
         * paid is a boxed Boolean read through an "is" getter, and still renders as true.
         */
        public Boolean isPaid() {
            return paid;
        }

        public String getPassword() {
            return password;
        }

        public boolean isActive() {
            return active;
        }

        public Object getNote() {
            return note;
        }

        public Set<String> getRoles() {
            return roles;
        }
    }

    @Test
    public void beansMapsListsEnumsAndGettersOfEachFieldTypeRender() {
        SecurityJsonUtils json = new SecurityJsonUtils();
        json.addSecrecyKeyword("password");
        json.addSecrecyKeyword("token");
        assertEquals("{\"extra\":{\"token\":***,\"nested\":{\"k\":\"v\"}},\"items\":[1,2,1.5,null],"
            + "\"color\":\"RED\",\"paid\":true,\"password\":***,\"hidden\":???,"
            + "\"active\":true,\"note\":\"n\",\"roles\":[\"a\",\"b\"]}", json.asJson(new Order()));
    }

    public static class Ticket {
        private char grade = 'A';
        private String id = "t1";

        public char getGrade() {
            return grade;
        }

        public String getId() {
            return id;
        }
    }

    @Test
    public void beanWithAFieldOfAJdkClassStillRenders() {
        // Character's own fields cannot be made accessible on Java 9+.
        String out = new SecurityJsonUtils().asJson(new Ticket());
        // Only the ends are checked; how the char value renders is left open.
        assertTrue(out, out.startsWith("{\"grade\":") && out.endsWith(",\"id\":\"t1\"}"));
    }
}
