/*
 * Static entry points for localized messages. Overloads without a locale use
 * ConfigUtil.getLocal(), and those without arguments pass null; all end in one of two full methods
 * that fetch the text from ResourceDiscovery and format it when arguments are given. The NoSigned
 * variants return a missing key bare instead of between exclamation marks.
 */
package com.huawei.c3.common.core.support.i18n;

import com.huawei.cloudcube.common.config.ConfigUtil;

import java.text.MessageFormat;
import java.util.Locale;

public abstract class ResourceUtil
{
  public static String getMessage(String key)
  {
    return getMessage(key, null, ConfigUtil.getLocal());
  }
  
  public static String getMessageNoSigned(String key)
  {
    return getMessageNoSigned(key, null, ConfigUtil.getLocal());
  }
  
  public static String getMessage(String key, Locale locale)
  {
    return getMessage(key, null, locale);
  }
  
  public static String getMessageNoSigned(String key, Locale locale)
  {
    return getMessageNoSigned(key, null, locale);
  }
  
  public static String getMessage(String key, Object[] args)
  {
    return getMessage(key, args, ConfigUtil.getLocal());
  }
  
  public static String getMessageNoSigned(String key, Object[] args)
  {
    return getMessageNoSigned(key, args, ConfigUtil.getLocal());
  }
  
  public static String getMessage(String key, Object[] args, Locale locale)
  {
    String msg = ResourceDiscovery.findString(key, locale);
    return formatMessage(msg, args);
  }
  
  public static String getMessageNoSigned(String key, Object[] args, Locale locale)
  {
    String msg = ResourceDiscovery.findStringNoSigned(key, locale);
    return formatMessage(msg, args);
  }
  
  private static String formatMessage(String msg, Object[] args)
  {
    // Formatting runs only with arguments; e.g. "Total {0}" with {"42"} becomes "Total 42", while
    // with null args the text, braces included, comes back as stored.
    if ((msg != null) && (args != null)) {
      msg = MessageFormat.format(msg, args);
    }
    return msg;
  }
  
  public static void clearResourceCache()
  {
    ResourceDiscovery.clearResourceCache();
  }
}
