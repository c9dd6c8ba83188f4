/*
 * Tests message lookup through ResourceUtil: argument formatting, the signed form that wraps an
 * unresolved key in exclamation marks versus the unsigned form that returns the bare key, and a
 * value changed at run time being saved to its properties file. The last test points
 * ResolverHolder at a resolver over a temporary folder. It removes that resolver again in a
 * finally block, so other tests keep the default lookup.
 */
package com.huawei.c3.common.core.support.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.c3.common.core.resource.ResolverHolder;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public class I18nTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void getMessageFormatsArgsAndSignsMissingKeys() {
        assertEquals("Hello Bob: you have 3 messages",
            ResourceUtil.getMessage("greeting", new Object[] {"Bob", 3}));
        // An unknown key is not an error: the signed getMessage returns it as "!key!", while
        // getMessageNoSigned at 42 returns the key unchanged.
        assertEquals("!no.such.key!", ResourceUtil.getMessage("no.such.key"));
    }

    @Test
    public void signedAndUnsignedFormsWithAndWithoutArgsAndLocale() {
        Locale en = new Locale("en");
        assertEquals("Plain text", ResourceUtil.getMessage("plain", en));
        assertEquals("Plain text", ResourceUtil.getMessageNoSigned("plain"));
        // Without an argument array the pattern comes back raw, with its {0} and {1} placeholders
        // intact.
        assertEquals("Hello {0}: you have {1} messages", ResourceUtil.getMessageNoSigned("greeting", en));
        assertEquals("Hello Ann: you have 1 messages",
            ResourceUtil.getMessageNoSigned("greeting", new Object[] {"Ann", 1}, en));
        assertEquals("no.such.key", ResourceUtil.getMessageNoSigned("no.such.key"));
        // The test expects no French value for "plain", so the signed form wraps the key. At 44
        // the unsigned form returns the bare key even though an (empty) argument array is passed.
        assertEquals("!plain!", ResourceUtil.getMessage("plain", Locale.FRENCH));
        assertEquals("plain", ResourceUtil.getMessageNoSigned("plain", new Object[] {}, Locale.FRENCH));
    }

    @Test
    public void valueSetAtRunTimeIsSavedAndReadBack() throws Exception {
        // Builds i18n/rt/en/rt.properties under the temporary root, the only place the loader
        // below can see.
        File dir = tmp.newFolder("i18n", "rt", "en");
        File file = new File(dir, "rt.properties");
        Files.write(file.toPath(), "motd=old\n".getBytes(StandardCharsets.ISO_8859_1));
        // A null parent keeps the test class path out, so "motd" can only come from the file
        // written at 51.
        URLClassLoader loader = new URLClassLoader(new URL[] {tmp.getRoot().toURI().toURL()}, null);
        PathMatchingResourcePatternResolver resolver =
            new PathMatchingResourcePatternResolver(new DefaultResourceLoader(loader));
        ResolverHolder.setResolver(resolver);
        try {
            Locale en = new Locale("en");
            assertEquals("old", ResourceUtil.getMessage("motd", en));
            ResourceDiscovery.setStringValue("motd", en, "new");
            assertEquals("new", ResourceUtil.getMessage("motd", en));
            String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            // The saved file is expected to hold "motd = new" with spaces around the equals sign,
            // unlike the "motd=old" line written at 51. It is read as ISO-8859-1, the default
            // encoding of properties files.
            assertTrue(saved, saved.contains("motd = new"));
        } finally {
            ResolverHolder.removeResolver(resolver);
            loader.close();
        }
    }
}
