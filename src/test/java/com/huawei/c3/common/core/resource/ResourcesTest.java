/*
 * Tests resource path handling. URLUtils resolves ${...} system-property placeholders, adding
 * file:, and inserts locale directories into ';'-separated paths. Bundle resource listeners
 * registered for a pattern are told about matching URLs when a resolver is installed and again
 * when it is removed, and getResources follows the installed resolver.
 */
package com.huawei.c3.common.core.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.c3.common.core.support.i18n.URLUtils;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public class ResourcesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pathsResolvePlaceholdersAndLocales() {
        // The property is cleared in finally because system properties are JVM-wide and would leak
        // into other tests.
        System.setProperty("c3.test.root", "/opt/c3");
        try {
            assertEquals("file:/opt/c3/conf/a.xml", URLUtils.parseURLPath("${c3.test.root}/conf/a.xml"));
            // Only the part holding a placeholder is turned into a file: URL; "a" is left alone.
            assertEquals("a;file:/opt/c3/b", URLUtils.parsePath("a;${c3.test.root}/b"));
        } finally {
            System.clearProperty("c3.test.root");
        }
        // Once the property is gone, the placeholder stays in the text unresolved.
        assertEquals("${c3.test.root}/conf/a.xml", URLUtils.parseURLPath("${c3.test.root}/conf/a.xml"));
        // zh/CN is inserted before the file name of the part with a directory, and the bare
        // "x.properties" part is unchanged.
        assertEquals("conf/zh/CN/app.properties;x.properties",
            URLUtils.setLangCountryURL("conf/app.properties;x.properties", new Locale("zh", "CN")));
        // A locale with only a language adds one directory.
        assertEquals("conf/en/app.properties", URLUtils.setLangCountryURL("conf/app.properties", Locale.ENGLISH));
    }

    @Test
    public void listenersHearOfResourcesAsResolversComeAndGo() throws Exception {
        // The file sits under bundle/ in the temp root, so the pattern below matches it.
        File file = new File(tmp.newFolder("bundle"), "b.properties");
        file.createNewFile();
        URL url = file.toURI().toURL();
        final List<URL> added = new ArrayList<URL>();
        final List<URL> removed = new ArrayList<URL>();
        final List<URL> heardBySecond = new ArrayList<URL>();
        BundleResourceListener listener = new BundleResourceListener() {
            public void onAddResource(List<URL> resources) {
                added.addAll(resources);
            }

            public void onRemoveResource(List<URL> resources) {
                removed.addAll(resources);
            }
        };
        BundleResourceListener second = new BundleResourceListener() {
            public void onAddResource(List<URL> resources) {
                heardBySecond.addAll(resources);
            }

            public void onRemoveResource(List<URL> resources) {
            }
        };
        String pattern = "classpath*:bundle/*.properties";
        BundleResource.addBundleResourceListener(pattern, listener);
        BundleResource.addBundleResourceListener(pattern, second);
        // A null parent limits the loader to the temp root, so b.properties is the only match for
        // the pattern.
        URLClassLoader loader = new URLClassLoader(new URL[] {tmp.getRoot().toURI().toURL()}, null);
        PathMatchingResourcePatternResolver resolver =
            new PathMatchingResourcePatternResolver(new DefaultResourceLoader(loader));
        try {
            // Registering a listener alone reports nothing.
            assertTrue(added.isEmpty());
            // Installing the resolver tells every listener for the pattern about the matching
            // URLs.
            ResolverHolder.setResolver(resolver);
            assertEquals(Arrays.asList(url), added);
            assertEquals(Arrays.asList(url), heardBySecond);
            assertEquals(Arrays.asList(url), Arrays.asList(URLUtils.getResources(pattern)));
            ResolverHolder.removeResolver(resolver);
            assertEquals(Arrays.asList(url), removed);
            // After removal, getResources for the pattern finds nothing.
            assertEquals(0, URLUtils.getResources(pattern).length);
            // Resources on the regular classpath are still found with no resolver installed.
            assertTrue(URLUtils.getResources("classpath*:i18n/**/en/*.properties").length > 0);
        } finally {
            // Listeners and resolver are static, shared state, so cleanup runs even when an
            // assertion fails.
            BundleResource.removeBundleResourceListener(pattern, listener);
            BundleResource.removeBundleResourceListener(pattern, second);
            ResolverHolder.removeResolver(resolver);
            loader.close();
        }
    }
}
