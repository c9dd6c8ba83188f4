/*
 * Looks up localized messages in properties files found on the classpath, caching one combined
 * configuration per locale and one resolved string per key, locale and signed flag. The search
 * pattern comes from a system configuration property joined with a built-in default, with the
 * locale filled in. Every matching file is loaded into a UCompositeConfig. A key with no message
 * resolves to itself, between exclamation marks when signed, and that fallback is cached too.
 * clearResourceCache empties every cache so the files are read again.
 */
package com.huawei.c3.common.core.support.i18n;

import com.huawei.cloudcube.common.config.C3ConfigConstants;
import com.huawei.cloudcube.common.config.C3SystemConfig;
import com.huawei.cloudcube.common.util.HashKey;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.configuration.ConfigurationException;
import org.springframework.util.Assert;

public class ResourceDiscovery
{
  private static final String DEFAULT_LOCATIONPATTERN = "classpath*:i18n/**/{0}/*.properties";
  private static final String DEFAULTLEVEL_LOCATIONPATTERN = "classpath*:/conf/i18n/{0}/{1}/*.properties";
  /**
   * Combined configuration per locale, filled lazily by loadProperties.
   */
  private static Map<Locale, UConfig> resouceCache = new ConcurrentHashMap();
  /**
   * Keyed by language only, so en_US and en_GB share one entry.
   */
  private static Map<String, UConfig> parentResouceCache = new ConcurrentHashMap();
  
  private static UConfig rootResouceCache = null;
  private static final Map<HashKey, String> i18nMessageCache = new ConcurrentHashMap(0);
  
  /**
   * Set on the first root load, so the root configuration is built once until clearResourceCache
   * resets it.
   */
  private static boolean isAccessRoot = false;
  
  private static UConfig loadProperties(Locale locale)
  {
    UConfig config = resouceCache.get(locale);
    // A locale whose path is null is not cached and yields null, which makes lookups fall back to
    // the key.
    if (config == null)
    {
      URL[] path = getPath(locale);
      if (path != null)
      {
        config = getPropertiesConfiguration(path);
        resouceCache.put(locale, config);
      }
    }
    return config;
  }
  
  static UConfig loadParentProperties(Locale locale)
  {
    UConfig config = parentResouceCache.get(locale.getLanguage());
    if (config == null)
    {
      config = getPropertiesConfiguration(getParentPath(locale));
      parentResouceCache.put(locale.getLanguage(), config);
    }
    return config;
  }
  
  static UConfig loadRootProperties()
  {
    if (!isAccessRoot)
    {
      isAccessRoot = true;
      rootResouceCache = getPropertiesConfiguration(getRootPath());
    }
    return rootResouceCache;
  }
  
  private static String getDefaultLevelPath(Locale locale)
  {
    String defaultPath = C3SystemConfig.getProperty(C3ConfigConstants.CFG_ITEM_I18N_EXT, 
      DEFAULTLEVEL_LOCATIONPATTERN);
    defaultPath = URLUtils.parsePath(defaultPath);
    
    // The built-in pattern is always appended after the configured one, so its locations are
    // searched as well.
    defaultPath = defaultPath + ";" + DEFAULTLEVEL_LOCATIONPATTERN;
    if (locale != null) {
      defaultPath = URLUtils.setLangCountryURL(defaultPath, locale);
    }
    return defaultPath;
  }
  
  private static URL[] getRootPath()
  {
    String defaultPath = getDefaultLevelPath(null);
    return URLUtils.getResources(URLUtils.parseURLPaths(defaultPath));
  }
  
  private static URL[] getParentPath(Locale locale)
  {
    Locale parentLocale = new Locale(locale.getLanguage());
    String defaultPath = getDefaultLevelPath(parentLocale);
    return URLUtils.getResources(URLUtils.parseURLPaths(defaultPath));
  }
  
  public static URL[] getPath(Locale locale)
  {
    Assert.notNull(locale);
    String defaultPath = C3SystemConfig.getProperty(C3ConfigConstants.CFG_ITEM_I18N_DEF, 
      DEFAULT_LOCATIONPATTERN);
    
    defaultPath = defaultPath + ";" + DEFAULT_LOCATIONPATTERN;
    
    defaultPath = URLUtils.parsePath(defaultPath);
    if (defaultPath == null) {
      return null;
    }
    defaultPath = MessageFormat.format(defaultPath, locale.toString());
    return URLUtils.getResources(URLUtils.parseURLPaths(defaultPath));
  }
  
  public static String findString(String key, Locale locale)
  {
    return internalFindString(key, true, locale);
  }
  
  public static String findStringNoSigned(String key, Locale locale)
  {
    return internalFindString(key, false, locale);
  }
  
  /**
   * The cached messages of this key and locale are dropped, so the next lookup reads the new value.
   */
  public static void setStringValue(String key, Locale locale, String value)
  {
    UConfig config = getI18nConfiguration(locale);
    if (config != null)
    {
      // Writes the value into the locale's configuration, then persists only that key.
      config.setProperty(key, value);
      config.saveByKey(key);
    }
    i18nMessageCache.remove(getHashkey(key, locale, Boolean.TRUE));
    i18nMessageCache.remove(getHashkey(key, locale, Boolean.FALSE));
  }
  
  private static String internalFindString(String messageKey, boolean isSigned, Locale locale)
  {
    Assert.notNull(messageKey);
    HashKey hashKey = getHashkey(messageKey, locale, isSigned);
    
    String message = i18nMessageCache.get(hashKey);
    if (message == null)
    {
      UConfig config = getI18nConfiguration(locale);
      if (config != null) {
        message = config.getString(messageKey);
      }
      if (message != null) {
        i18nMessageCache.put(hashKey, message);
      }
    }
    if (message != null) {
      return message;
    }
    // e.g. a missing key "login.title" gives "!login.title!" when signed and "login.title"
    // otherwise.
    String retValue = messageKey;
    if (isSigned) {
      retValue = "!" + retValue + "!";
    }
    return internalFindStringByZoneLevel(messageKey, retValue, hashKey, locale);
  }
  
  private static String internalFindStringByZoneLevel(String messageKey, String retValue, HashKey hashKey, Locale locale)
  {
    // The fallback is cached under the same key, so later lookups skip the configuration until the
    // cache is cleared or setStringValue removes the entry.
    i18nMessageCache.put(hashKey, retValue);
    return retValue;
  }
  
  private static HashKey getHashkey(String key, Locale locale, Boolean isSigned)
  {
    return HashKey.valueOf(new Object[] { key, locale, isSigned });
  }
  
  private static UConfig getI18nConfiguration(Locale locale)
  {
    return loadProperties(locale);
  }
  
  public static void clearResourceCache()
  {
    resouceCache.clear();
    parentResouceCache.clear();
    i18nMessageCache.clear();
    // Resetting the flag together with the field makes the next loadRootProperties call rebuild
    // the root configuration.
    rootResouceCache = null;
    isAccessRoot = false;
  }
  
  /**
   * Each URL becomes one PropertiesConfigure, added in array order; a URL that fails to load is
   * skipped, so the result may be empty but is never null. The array itself must not be null.
   */
  public static UConfig getPropertiesConfiguration(URL[] urls)
  {
    UCompositeConfig uc = new UCompositeConfig();
    for (URL url : urls) {
      try
      {
        PropertiesConfigure config = new PropertiesConfigure(url);
        uc.addConfiguration(config);
      }
      catch (UConfigException e) {}catch (ConfigurationException e) {}
    }
    return uc;
  }
}
