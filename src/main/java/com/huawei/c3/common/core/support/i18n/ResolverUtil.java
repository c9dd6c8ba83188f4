/*
 * Turns Spring resource locations into URLs by trying a list of
 * PathMatchingResourcePatternResolver instances, and a newly created default one when they fail or
 * find nothing. Locations are rewritten so that classpath: and classpath*: prefixes become "/".
 * Resources become file URLs where a file exists, otherwise the resource's own URL.
 */
package com.huawei.c3.common.core.support.i18n;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;

public class ResolverUtil
{
  /**
   * Returns false for every input, so each resolver is consulted.
   */
  private static boolean canSkip(ResourcePatternResolver resolver, String locationPattern)
  {
    return false;
  }
  
  private static String parseOSGiLocation(String location)
  {
    String l = location;
    if (StringUtils.isNotEmpty(l))
    {
      // e.g. "classpath*:i18n/a.properties" becomes "/i18n/a.properties".
      l = StringUtils.replace(l, "classpath*:", "/");
      l = StringUtils.replace(l, "classpath:", "/");
    }
    return l;
  }
  
  /**
   * The first resolver whose resource exists wins. If none exists, the last resolver's resource is
   * still converted, and an empty resolver list gives null. Any exception falls back to a default
   * resolver using location as last assigned.
   */
  public static URL getFullResource(String location, List<PathMatchingResourcePatternResolver> resolvers)
  {
    location = parseOSGiLocation(location);
    Resource res = null;
    try
    {
      location = URLUtils.parseURLPath(location);
      for (PathMatchingResourcePatternResolver resolver : resolvers)
      {
        if (!canSkip(resolver, location))
        {
          res = resolver.getResource(location);
          if ((res != null) && (res.exists())) {
            break;
          }
        }
      }
      return getURLFromResource(res);
    }
    catch (Exception e)
    {
      res = new PathMatchingResourcePatternResolver().getResource(location);
    }
    return getURLFromResource(res);
  }
  
  public static List<URL> getFullResources(String locationPattern, List<PathMatchingResourcePatternResolver> resolvers)
  {
    List<URL> urls = new ArrayList();
    try
    {
      // Unlike getFullResource, the URL path is parsed before the prefix rewrite, and the fallback
      // below uses the pattern without that rewrite.
      locationPattern = URLUtils.parseURLPath(locationPattern);
      String osgiPattern = parseOSGiLocation(locationPattern);
      // Results from every resolver are appended in order, and a failing resolver does not stop
      // the others.
      for (PathMatchingResourcePatternResolver resolver : resolvers) {
        try
        {
          if (!canSkip(resolver, osgiPattern))
          {
            Resource[] res = resolver.getResources(osgiPattern);
            urls.addAll(getURLsFromResource(res));
          }
        }
        catch (Exception e) {}
      }
    }
    catch (Exception e) {}
    if (CollectionUtils.isEmpty(urls)) {
      try
      {
        Resource[] res = new PathMatchingResourcePatternResolver().getResources(locationPattern);
        urls.addAll(getURLsFromResource(res));
      }
      catch (Exception e) {}
    }
    return urls;
  }
  
  private static URL getURLFromResource(Resource res)
  {
    URL url = null;
    if (res == null) {
      return url;
    }
    try
    {
      // A file that exists gives a file URL, while a file that does not exist gives null. If
      // getFile throws IOException, as Spring does for resources outside the file system, the
      // resource's own URL is used when it exists.
      File f = res.getFile();
      if ((f != null) && (f.exists())) {
        url = f.toURL();
      }
    }
    catch (IOException e)
    {
      if (res.exists()) {
        try
        {
          url = res.getURL();
        }
        catch (IOException e1)
        {
          url = null;
        }
      }
    }
    return url;
  }
  
  private static List<URL> getURLsFromResource(Resource[] res)
  {
    if (res == null) {
      return new ArrayList();
    }
    List<URL> urls = new ArrayList();
    for (Resource r : res) {
      // One entry per resource, so the list can hold null for resources that gave no URL.
      urls.add(getURLFromResource(r));
    }
    return urls;
  }
}
