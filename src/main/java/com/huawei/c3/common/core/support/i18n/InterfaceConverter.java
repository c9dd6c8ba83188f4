/*
 * Static factory that wraps a commons Configuration in the read-only DefaultUConfig adapter.
 */
package com.huawei.c3.common.core.support.i18n;

import org.apache.commons.configuration.Configuration;

public class InterfaceConverter
{
  public static UConfig convertConfiguration2UConfiguration(Configuration configuration)
  {
    return new DefaultUConfig(configuration);
  }
}
