/*
 * Tests the static config classes, which read properties from the class path and from files on
 * disk. The cases cover defaults for missing or empty values, key order, secret masking in
 * toString, and a directory file taking precedence and being written back on save. SystemUtil's
 * node facts are shown to come from configuration or else fall back to defaults. Tests that write
 * files under ConfigUtil's home or config directory delete them in finally and call readConfig
 * again. That returns the shared static state to the class-path values, as 165 and 195 check.
 */
package com.huawei.cloudcube.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.cloudcube.common.util.SystemUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder(new File("target"));

    /**
     * Creates missing parent directories first, since the home config directory may not exist yet.
     * Writes ISO-8859-1, the encoding properties files are read in.
     */
    private static File write(String dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void readsClassPathFilesWithDefaults() {
        assertEquals("admin", ItPaasConfig.getProperty(ItPaasConfig.PAAS_INTER_USERNAME));
        assertEquals("none", ItPaasConfig.getProperty("missing", "none"));
        // An empty value counts as present for containKey at 117, yet getProperty still falls back
        // to the default.
        assertEquals("none", ItPaasConfig.getProperty("empty.value", "none"));
        assertTrue(ItPaasConfig.containKey("empty.value"));
        assertFalse(ItPaasConfig.containKey("missing"));
        assertEquals("disk", C3ResourceConfig.getProperty("1001"));
        // Keys are expected in file order, 1001 then 1002, so the iterator must keep insertion
        // order.
        Iterator<String> keys = C3ResourceConfig.getKeys();
        assertEquals("1001", keys.next());
        assertEquals("1002", keys.next());
        assertEquals("en", C3PlatformConfig.getProperty(C3ConfigConstants.CFG_ITEM_LOCALE));
    }

    @Test
    public void toStringMasksSecrets() {
        PlatformConfig config = new PlatformConfig();
        config.readConfig(getClass().getClassLoader(), "itpaas.properties");
        String text = config.toString();
        // The user name is shown as "key = value", while paas_inter_password and dbPassword render
        // as *** and the raw "s3cr3t" must not appear anywhere.
        assertTrue(text, text.contains("paas_inter_user = admin"));
        assertTrue(text, text.contains("paas_inter_password = ***"));
        assertTrue(text, text.contains("dbPassword = ***"));
        assertFalse(text, text.contains("s3cr3t"));
    }

    @Test
    public void toStringOfAConfigInAJarNamesItsUrl() throws Exception {
        File jar = tmp.newFile("conf.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new ZipEntry("config/jar.properties"));
        out.write("plain=v\napi.key=s3cr3t\n".getBytes(StandardCharsets.ISO_8859_1));
        out.close();
        // Only the jar is on this loader. Although "jar.properties" is passed, the entry lives at
        // config/jar.properties, so readConfig is expected to look under config/.
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, null);
        PlatformConfig config = new PlatformConfig();
        config.readConfig(loader, "jar.properties");
        // The loader is closed before toString, so toString must work from what readConfig already
        // kept.
        loader.close();
        String text = config.toString();
        // The text starts with "Config File [" followed by the jar: URL the file was read from.
        assertTrue(text, text.startsWith("Config File [jar:file:") && text.contains("plain = v"));
        assertTrue(text, text.contains("api.key = ***") && !text.contains("s3cr3t"));
    }

    @Test
    public void directoryComesFirstAndSaveWritesIt() throws Exception {
        // A home/config copy holding "root" must win over the class-path value "admin" once
        // readConfig runs.
        File file = write(ConfigUtil.getHomeDir() + "/config", "itpaas.properties", "paas_inter_user=root\n");
        try {
            ItPaasConfig.readConfig();
            assertEquals("root", ItPaasConfig.getProperty(ItPaasConfig.PAAS_INTER_USERNAME));
            ItPaasConfig.saveProeperty(ItPaasConfig.PAAS_INTER_USERNAME, "operator");
            // saveProeperty is expected to rewrite the disk file, with the new value as
            // "paas_inter_user=operator".
            assertTrue(read(file), read(file).contains("paas_inter_user=operator"));
        } finally {
            file.delete();
            ItPaasConfig.readConfig();
        }
        assertEquals("admin", ItPaasConfig.getProperty(ItPaasConfig.PAAS_INTER_USERNAME));
    }

    @Test
    public void nodeFactsComeFromConfigurationElseDefaults() throws Exception {
        // With no files written, the directories come from the CONFIG_DIR and HOME environment
        // variables. The node id is "1", the locale is en, the filter list is the six default
        // names, and the IP is the local host address.
        assertEquals(System.getenv("CONFIG_DIR"), SystemUtil.getConfigDir());
        assertEquals(System.getenv("HOME"), SystemUtil.getHomeDir());
        assertEquals("1", SystemUtil.getNodeID());
        assertEquals(new Locale("en"), SystemUtil.getLocal());
        assertEquals(Arrays.asList("password", "passwd", "pwd", "key", "Authorization", "authorization"),
            SystemUtil.getFilterFields());
        assertEquals(InetAddress.getLocalHost().getHostAddress(), SystemUtil.getIPAddr());

        // The system file under the config directory supplies the node id. It also gives "zh_CN",
        // split on the underscore into language and country, and "token;secret", split on
        // semicolons.
        File system = write(ConfigUtil.getConfigDir(), "cloudcube.properties",
            "cloudcube.nodeinfo.nodeid=7\ncloudcube.locale.default=zh_CN\ncloudcube.filter.fields=token;secret\n");
        // The manage IP comes from a separate file under home/config, read by C3PlatformConfig
        // rather than C3SystemConfig.
        File platform = write(ConfigUtil.getHomeDir() + "/config", "cloudcube.properties",
            "c3.sysconfig.cloudcube.node.manageIp=127.0.0.2\n");
        try {
            C3SystemConfig.readConfig();
            C3PlatformConfig.readConfig();
            assertEquals("7", SystemUtil.getNodeID());
            assertEquals(new Locale("zh", "CN"), SystemUtil.getLocal());
            assertEquals(Arrays.asList("token", "secret"), SystemUtil.getFilterFields());
            assertEquals("127.0.0.2", SystemUtil.getIPAddr());
        } finally {
            system.delete();
            platform.delete();
            C3SystemConfig.readConfig();
            C3PlatformConfig.readConfig();
        }
        assertEquals(new Locale("en"), SystemUtil.getLocal());
    }

    @Test
    public void unsplittableLocaleGivesEnglishUnitedStates() throws Exception {
        // "en_" has no country after the underscore; the test expects that to fall back to en_US.
        File system = write(ConfigUtil.getConfigDir(), "cloudcube.properties", "cloudcube.locale.default=en_\n");
        try {
            C3SystemConfig.readConfig();
            assertEquals(new Locale("en", "US"), ConfigUtil.getLocal());
        } finally {
            system.delete();
            C3SystemConfig.readConfig();
        }
    }

    @Test
    public void systemLookupsCheckTheRegex() {
        System.setProperty("c3.test.port", "8080");
        try {
            // The value is returned only when it matches the whole regex; "[a-z]+" does not match
            // "8080", so the result is null.
            assertEquals("8080", SystemUtil.getSystemProperty("c3.test.port", "\\d+"));
            assertNull(SystemUtil.getSystemProperty("c3.test.port", "[a-z]+"));
            // The test environment must set HOME to a path ending in "test-home" for this to
            // match.
            assertEquals(System.getenv("HOME"), SystemUtil.getSystemEnv("HOME", ".*test-home"));
            assertNull(SystemUtil.getSystemEnv("HOME", "\\d+"));
        } finally {
            System.clearProperty("c3.test.port");
        }
    }
}
