package com.huawei.c3.common.core.support.i18n;

import com.huawei.c3.common.core.resource.ResolverHolder;
import com.huawei.cloudcube.common.util.SystemUtil;

import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * Utility methods for resolving resource URLs.
 */
public class URLUtils {

    /** Start marker of a system environment placeholder */
    private static final String SYSTEM_ENV_BEGIN = "${";

    /** End marker of a system environment placeholder */
    private static final String SYSTEM_ENV_END = "}";

    /**
     * Return a URL for the specified resource. The URL is resolved by ResolverUtil with the current resolver.
     * 
     * @param urlPattern
     * @return URL
     */
    public static URL getURL(String urlPattern) {
        // Placeholder substitution happens before resolution, so a substituted path reaches the
        // resolver with a "file:" prefix.
        urlPattern = parseURLPath(urlPattern);
        return getResource(urlPattern);
    }

    /**
     * Return URL[] for the specified resource path pattern.
     * 
     * @param urlPattern
     * @return URL[]
     */
    public static URL[] getURLs(String urlPattern) {
        urlPattern = parseURLPath(urlPattern);
        return getResources(urlPattern);
    }

    /**
     * Set resource directory level of a language or language_country pattern, eg. file path/language/country/resource file name.
     * 
     * @param urlPattern
     * @param locale
     * @return the resource URL of the defined level of language_country path
     */
    public static String setLangCountryURL(String urlPattern, Locale locale) {
        // Inserts the language, and the country if the locale has one, before the file name of
        // each ';'-separated entry. For example, "conf/app.properties" with locale zh_CN becomes
        // "conf/zh/CN/app.properties". An entry whose only '/' is at index 0, or that has none, is
        // kept unchanged. An empty pattern yields null.
        String pathURL = null;
        String[] path = StringUtils.split(urlPattern, ";");
        for (int i = 0; i < path.length; i++) {
            int index = path[i].lastIndexOf("/");
            if (index > 0) {
                StringBuffer buffer = new StringBuffer();
                if (locale.getCountry().length() > 0) {
                    buffer.append(path[i].substring(0, index)).append("/").append(locale.getLanguage())
                            .append("/").append(locale.getCountry()).append("/")
                            .append(path[i].substring(index + 1));
                } else {
                    buffer.append(path[i].substring(0, index)).append("/").append(locale.getLanguage())
                            .append("/").append(path[i].substring(index + 1));
                }
                path[i] = buffer.toString();
                buffer = null;
            }
            if (pathURL == null) {
                pathURL = path[i];
            } else {
                pathURL = pathURL + ";" + path[i];
            }
        }

        return pathURL;
    }

    /**
     * Parse the configured path, replacing a ${name} placeholder with the system environment or system property value
     * and prefixing the result with "file:".
     * 
     * @param urlPattern
     * @return String
     */
    public static String parseURLPath(String urlPattern) {
        // Only the first "${" is used, paired with the first "}" anywhere in the pattern. If that
        // "}" comes before "${", no substitution happens. For example, "${HOME}/conf/a.xml" with
        // HOME=/opt becomes "file:/opt/conf/a.xml".
        if (urlPattern != null && urlPattern.length() > 0) {
            int beginIndex = urlPattern.indexOf(SYSTEM_ENV_BEGIN);
            int endIndex = urlPattern.indexOf(SYSTEM_ENV_END);
            if (beginIndex >= 0 && endIndex > beginIndex) {
                // The offset of 2 skips the two characters of "${".
                String systemPath = urlPattern.substring(beginIndex + 2, endIndex);
                String path = SystemUtil.getSystemEnv(systemPath, null);
                if (path == null) {
                    // The environment lookup through SystemUtil is tried first. Only when it gives
                    // null is the Java system property of the same name used.
                    path = System.getProperty(systemPath);
                }
                if (path == null) {
                    // An unresolved placeholder leaves the pattern unchanged, without the "file:"
                    // prefix.
                    return urlPattern;
                }
                String temp = urlPattern.substring(0, beginIndex);
                temp = temp + path + urlPattern.substring(endIndex + 1);
                // "file:" is prefixed whenever a substitution happens, even if the placeholder was
                // not at the start of the pattern.
                urlPattern = "file:" + temp;
            }
        }
        return urlPattern;
    }

    /**
     * Parse the configured path and the system environment paths.
     * 
     * @param urlPattern
     * @return String
     */
    public static String[] parseURLPaths(String urlPattern) {

        // StringUtils.split treats adjacent separators as one and drops empty tokens, so "a;;b"
        // gives two entries.
        String[] path = StringUtils.split(urlPattern, ";");

        for (int i = 0; i < path.length; i++) {
            path[i] = parseURLPath(path[i]);
        }
        return path;
    }

    /**
     * Parses path to tansfer the system environment to normal path.
     * 
     * @param urlPattern
     *            The URL pattern.
     * @return Path address
     */
    public static String parsePath(String urlPattern) {
        // Entries are rejoined with ';' after substitution. An empty pattern yields null, not an
        // empty string.
        String pathURLs = null;
        String[] path = StringUtils.split(urlPattern, ";"); //$NON-NLS-1$
        for (int i = 0; i < path.length; i++) {
            if (pathURLs == null) {
                pathURLs = URLUtils.parseURLPath(path[i]);
            } else {
                pathURLs = pathURLs + ";" + URLUtils.parseURLPath(path[i]); //$NON-NLS-1$
            }
        }
        return pathURLs;
    }

    /**
     * Return a URL for the specified resource, resolved by ResolverUtil with the current resolver.
     * 
     * @param location
     *            the resource location to look up
     * @return a corresponding URL handle
     */
    public static URL getResource(String location) {
        return ResolverUtil.getFullResource(location, ResolverHolder.getResolver());
    }

    /**
     * Return URL[] for the specified resource location pattern.
     * 
     * @param locationPattern
     *            the location pattern to resolve
     * @return an array of corresponding URL handles
     */
    public static URL[] getResources(String locationPattern) {
        // The current resolver is fetched on every call rather than held.
        List<URL> urls = ResolverUtil.getFullResources(locationPattern, ResolverHolder.getResolver());
        return urls.toArray(new URL[urls.size()]);
    }

    /**
     * Return the URLs for the multi-resources, resolved by ResolverUtil with the current resolver.
     * 
     * @param locationPatterns
     *            the array of resource location patterns to resolve
     * @return an array of corresponding URL handles
     */
    public static URL[] getResources(String[] locationPatterns) {
        // URLs keep the order of the patterns. A URL matched by several patterns appears once per
        // match.
        List<URL> resultList = new LinkedList<URL>();
        for (String locationPattern : locationPatterns) {
            List<URL> urls = ResolverUtil.getFullResources(locationPattern, ResolverHolder.getResolver());
            resultList.addAll(urls);
        }
        return resultList.toArray(new URL[resultList.size()]);
    }
}
