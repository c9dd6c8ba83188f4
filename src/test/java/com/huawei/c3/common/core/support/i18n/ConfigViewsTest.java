/*
 * Tests UCompositeConfig over temporary properties files. Writes go through setProperty and then
 * saveByKey or setPropertyAll, and typed getters convert values. Each refusal is a
 * UConfigException whose message starts with a numeric code. A subSet view is read-only, and
 * repeated saves keep the file's header and a single marker line.
 */
package com.huawei.c3.common.core.support.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.commons.configuration.ConversionException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigViewsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Holds the last file written by composite, so tests can reread or save it directly.
     */
    private File file;

    private UCompositeConfig composite(String... texts) throws Exception {
        UCompositeConfig config = new UCompositeConfig();
        for (String text : texts) {
            file = tmp.newFile();
            // ISO-8859-1 is the encoding of properties files, and read uses it too.
            Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
            config.addConfiguration(new PropertiesConfigure(file));
        }
        return config;
    }

    private static void assertRefused(String code, Runnable call) {
        try {
            call.run();
            fail();
        } catch (UConfigException e) {
            // The message must start with the code; startsWith is also used for the plain message
            // of a Properties parse error.
            assertTrue(e.getMessage(), e.getMessage().startsWith(code));
        }
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void setPropertyThenSaveByKeyWritesTheFile() throws Exception {
        UCompositeConfig config = composite("host=a\nport=1\n");
        config.setProperty("host", "b");
        // Saving by key writes the file holding host, and the untouched port is kept.
        config.saveByKey("host");
        PropertiesConfigure reread = new PropertiesConfigure(file);
        assertEquals("b", reread.getString("host"));
        assertEquals("1", reread.getString("port"));
    }

    @Test
    public void conversionFailureCarriesCodeAndCause() throws Exception {
        UCompositeConfig config = composite("port=abc\n");
        try {
            // A default applies only to a missing key; a present value that fails to convert still
            // throws.
            config.getInt("port", 0);
            fail();
        } catch (UConfigException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("405410217"));
            assertTrue(e.getCause() instanceof ConversionException);
        }
    }

    @Test
    public void typedGettersConvertAndRefusalsCarryCodes() throws Exception {
        final UCompositeConfig config =
            composite("port=8080\nsize=5000000000\nflag=true\nhosts=a,b,c\nprops=k=v,x=y\nbad=novalue\n");
        assertEquals(8080, config.getInt("port"));
        assertEquals(1, config.getInt("absent", 1));
        // 5000000000 exceeds the int range, so getLong must handle it.
        assertEquals(5000000000L, config.getLong("size"));
        assertTrue(config.getBoolean("flag"));
        assertEquals(Arrays.asList("a", "b", "c"), config.getList("hosts"));
        // "k=v,x=y" is split on commas, and then each item is split at '='.
        assertEquals("y", config.getProperties("props").getProperty("x"));
        assertRefused("405410218", new Runnable() {
            public void run() {
                config.getInt("absent");
            }
        });
        assertRefused("405410219", new Runnable() {
            public void run() {
                // An empty prefix is refused with its own code.
                config.getKeys("");
            }
        });
        assertRefused("Does not contain an equals sign!", new Runnable() {
            public void run() {
                config.getProperties("bad");
            }
        });
    }

    @Test
    public void setPropertyAllWritesEveryFileAndSupportIsChecked() throws Exception {
        UCompositeConfig config = composite("host=a\n", "host=b\n");
        // The value is written to every file in the composite, not only the first that holds the
        // key.
        config.setPropertyAll("host", "z");
        assertEquals("z", config.getConfiguration(0).getString("host"));
        assertEquals("z", config.getConfiguration(1).getString("host"));
        // Each file config must offer a public save() with no arguments; no launch method exists.
        assertTrue(config.isAllConfigsSupportMethod("save", new Class[] {}, new Object[] {}));
        assertFalse(config.isAllConfigsSupportMethod("launch", new Class[] {}, new Object[] {}));
    }

    @Test
    public void readOnlyViewRefusesWrites() throws Exception {
        // subSet("db") strips the "db." prefix, so url reads db.url.
        final UConfig view = composite("db.url=jdbc:x\n").subSet("db");
        assertEquals("jdbc:x", view.getString("url"));
        assertRefused("405410221", new Runnable() {
            public void run() {
                view.setProperty("url", "jdbc:y");
            }
        });
    }

    @Test
    public void saveKeepsTheHeaderAndOneMarkerLine() throws Exception {
        composite("# one\n\n# two\n\nhost=a\n").save();
        // Two more direct saves must not add further marker lines.
        new PropertiesConfigure(file).save();
        new PropertiesConfigure(file).save();
        String text = read(file);
        // Lines are written with the platform line separator.
        String n = System.getProperty("line.separator");
        // The comment block and the blank lines in it survive, followed by a comment line.
        assertTrue(text, text.startsWith("# one" + n + n + "# two" + n + "#"));
        // "written by C3" must appear exactly once, since its first and last positions are equal.
        assertEquals(text, text.indexOf("written by C3"), text.lastIndexOf("written by C3"));
        assertEquals("a", new PropertiesConfigure(file).getString("host"));
    }
}
