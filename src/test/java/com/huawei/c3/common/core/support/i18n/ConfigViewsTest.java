package com.huawei.c3.common.core.support.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.configuration.ConversionException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigViewsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File file;

    private UCompositeConfig composite(String text) throws Exception {
        file = tmp.newFile("app.properties");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
        UCompositeConfig config = new UCompositeConfig();
        config.addConfiguration(new PropertiesConfigure(file));
        return config;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void setPropertyThenSaveByKeyWritesTheFile() throws Exception {
        UCompositeConfig config = composite("host=a\nport=1\n");
        config.setProperty("host", "b");
        config.saveByKey("host");
        PropertiesConfigure reread = new PropertiesConfigure(file);
        assertEquals("b", reread.getString("host"));
        assertEquals("1", reread.getString("port"));
    }

    @Test
    public void conversionFailureCarriesCodeAndCause() throws Exception {
        UCompositeConfig config = composite("port=abc\n");
        try {
            config.getInt("port", 0);
            fail();
        } catch (UConfigException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("405410217"));
            assertTrue(e.getCause() instanceof ConversionException);
        }
    }
}
