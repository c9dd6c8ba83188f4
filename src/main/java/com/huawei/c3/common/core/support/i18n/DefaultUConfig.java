/*
 * Adapts an Apache Commons Configuration to the UConfig interface as a read-only view. Every read
 * is delegated to the wrapped configuration, and every method that would change or save it throws
 * UConfigException instead. Strict getters turn a NoSuchElementException into a UConfigException
 * that keeps the cause. Getters taking a default do the same for a ConversionException, with a
 * different code. Overloads with a primitive default box it, call the boxed overload and unbox the
 * result, so both paths share one error mapping.
 */
package com.huawei.c3.common.core.support.i18n;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Properties;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConversionException;

public class DefaultUConfig
  implements UConfig
{
  /**
   * Source of all reads; it is set once by the constructor and never replaced.
   */
  private final Configuration configuration;
  
  public DefaultUConfig(Configuration configuration)
  {
    this.configuration = configuration;
  }
  
  /**
   * Shared by every mutating method below, so nothing is ever written through to the wrapped
   * configuration; the exception carries only a code and no cause.
   */
  private void throwsException()
  {
    throw new UConfigException("405410221");
  }
  
  public void addProperty(String key, Object value)
  {
    throwsException();
  }
  
  public void clear()
  {
    throwsException();
  }
  
  public void clearProperty(String key)
  {
    throwsException();
  }
  
  public boolean containsKey(String key)
  {
    return this.configuration.containsKey(key);
  }
  
  /**
   * Strict form: a NoSuchElementException from the wrapped lookup is rethrown as UConfigException
   * with the original as cause. A ConversionException is not caught here and reaches the caller
   * unchanged; the other strict getters below follow the same pattern.
   */
  public BigDecimal getBigDecimal(String key)
  {
    try
    {
      return this.configuration.getBigDecimal(key);
    }
    catch (NoSuchElementException e)
    {
      throw new UConfigException("405410218", e);
    }
  }
  
  /**
   * Default form: the wrapped configuration decides when the default applies, and only a
   * ConversionException, raised when a stored value cannot become the requested type, is wrapped.
   */
  public BigDecimal getBigDecimal(String key, BigDecimal defaultValue)
  {
    try
    {
      return this.configuration.getBigDecimal(key, defaultValue);
    }
    catch (ConversionException e)
    {
      throw new UConfigException("405410217", e);
    }
  }
  
  public BigInteger getBigInteger(String key)
  {
    try
    {
      return this.configuration.getBigInteger(key);
    }
    catch (NoSuchElementException e)
    {
      throw new UConfigException("405410218", e);
    }
  }
  
  public BigInteger getBigInteger(String key, BigInteger defaultValue)
  {
    try
    {
      return this.configuration.getBigInteger(key, defaultValue);
    }
    catch (ConversionException e)
    {
      throw new UConfigException("405410217", e);
    }
  }
  
  public boolean getBoolean(String key)
  {
    try
    {
      return this.configuration.getBoolean(key);
    }
    catch (NoSuchElementException e)
    {
      throw new UConfigException("405410218", e);
    }
  }
  
  /**
   * Boxes the default and unboxes the answer of the Boolean overload; e.g. getBoolean("flag",
   * true) on a missing key gets Boolean.TRUE back from the library and returns true.
   */
  public boolean getBoolean(String key, boolean defaultValue)
  {
    return getBoolean(key, Boolean.valueOf(defaultValue)).booleanValue();
  }
  
  public Boolean getBoolean(String key, Boolean defaultValue)
  {
    try
    {
      return this.configuration.getBoolean(key, defaultValue);
    }
    catch (ConversionException e)
    {
      throw new UConfigException("405410217", e);
    }
  }
  
  public byte getByte(String key)
  {
    try
    {
      return this.configuration.getByte(key);
    }
    catch (NoSuchElementException e)
    {
      throw new UConfigException("405410218", e);
    }
  }
  
  public byte getByte(String key, byte defaultValue)
  {
    return getByte(key, Byte.valueOf(defaultValue)).byteValue();
  }
  
  public Byte getByte(String key, Byte defaultValue)
  {
    try
    {
      return this.configuration.getByte(key, defaultValue);
    }
    catch (ConversionException e)
    {
      throw new UConfigException("405410217", e);
    }
  }
  
  public double getDouble(String key)
  {
    try
    {
      return this.configuration.getDouble(key);
    }
    catch (NoSuchElementException e)
    {
      throw new UConfigException("405410218", e);
    }
  }
  
  public double getDouble(String key, double defaultValue)
  {
    return getDouble(key, Double.valueOf(defaultValue)).doubleValue();
  }
  
  public Double getDouble(String key, Double defaultValue)
  {
    try
    {
      return this.configuration.getDouble(key, defaultValue);
    }
    catch (ConversionException e)
    {
      throw new UConfigException("405410217", e);
    }
  }
  
  public float getFloat(String key)
  {
    try
    {
      return this.configuration.getFloat(key);
    }
    catch (NoSuchElementException e)
    {
      throw new UConfigException("405410218", e);
    }
  }
  
  public float getFloat(String key, float defaultValue)
  {
    return getFloat(key, Float.valueOf(defaultValue)).floatValue();
  }
  
  public Float getFloat(String key, Float defaultValue)
  {
    try
    {
      return this.configuration.getFloat(key, defaultValue);
    }
    catch (ConversionException e)
    {
      throw new UConfigException("405410217", e);
    }
  }
  
  public int getInt(String key)
  {
    try
    {
      return this.configuration.getInt(key);
    }
    catch (NoSuchElementException e)
    {
      throw new UConfigException("405410218", e);
    }
  }
  
  /**
   * Goes through getInteger because the boxed overload carries that name; e.g. getInt(key, 5) on a
   * missing key yields 5.
   */
  public int getInt(String key, int defaultValue)
  {
    return getInteger(key, Integer.valueOf(defaultValue)).intValue();
  }
  
  public Integer getInteger(String key, Integer defaultValue)
  {
    try
    {
      return this.configuration.getInteger(key, defaultValue);
    }
    catch (ConversionException e)
    {
      throw new UConfigException("405410217", e);
    }
  }
  
  public Iterator<?> getKeys(String prefix)
  {
    // A null or empty prefix such as "" is rejected before it reaches the wrapped configuration;
    // getKeys() lists every key instead.
    if ((prefix == null) || (prefix.length() == 0))
    {
      throw new UConfigException("405410219");
    }
    return this.configuration.getKeys(prefix);
  }
  
  public Iterator<?> getKeys()
  {
    return this.configuration.getKeys();
  }
  
  /**
   * Here the no-default lookup maps ConversionException rather than NoSuchElementException.
   */
  public List<?> getList(String key)
  {
    try
    {
      return this.configuration.getList(key);
    }
    catch (ConversionException e)
    {
      throw new UConfigException("405410217", e);
    }
  }
  
  /**
   * Passed straight through with no exception mapping, as are getProperties, getProperty and
   * getStringArray.
   */
  public List<?> getList(String key, List<?> defaultValue)
  {
    return this.configuration.getList(key, defaultValue);
  }
  
  public long getLong(String key)
  {
    try
    {
      return this.configuration.getLong(key);
    }
    catch (NoSuchElementException e)
    {
      throw new UConfigException("405410218", e);
    }
  }
  
  public long getLong(String key, long defaultValue)
  {
    return getLong(key, Long.valueOf(defaultValue)).longValue();
  }
  
  public Long getLong(String key, Long defaultValue)
  {
    try
    {
      return this.configuration.getLong(key, defaultValue);
    }
    catch (ConversionException e)
    {
      throw new UConfigException("405410217", e);
    }
  }
  
  public Properties getProperties(String key)
  {
    return this.configuration.getProperties(key);
  }
  
  public Object getProperty(String key)
  {
    return this.configuration.getProperty(key);
  }
  
  public short getShort(String key)
  {
    try
    {
      return this.configuration.getShort(key);
    }
    catch (NoSuchElementException e)
    {
      throw new UConfigException("405410218", e);
    }
  }
  
  public short getShort(String key, short defaultValue)
  {
    return getShort(key, Short.valueOf(defaultValue)).shortValue();
  }
  
  public Short getShort(String key, Short defaultValue)
  {
    try
    {
      return this.configuration.getShort(key, defaultValue);
    }
    catch (ConversionException e)
    {
      throw new UConfigException("405410217", e);
    }
  }
  
  public String getString(String key)
  {
    try
    {
      return this.configuration.getString(key);
    }
    catch (NoSuchElementException e)
    {
      throw new UConfigException("405410218", e);
    }
  }
  
  public String getString(String key, String defaultValue)
  {
    try
    {
      return this.configuration.getString(key, defaultValue);
    }
    catch (ConversionException e)
    {
      throw new UConfigException("405410217", e);
    }
  }
  
  public String[] getStringArray(String key)
  {
    return this.configuration.getStringArray(key);
  }
  
  public boolean isEmpty()
  {
    return this.configuration.isEmpty();
  }
  
  /**
   * save and saveByKey throw as well, so changes cannot be persisted through this adapter.
   */
  public void save()
  {
    throwsException();
  }
  
  public void setProperty(String key, Object value)
  {
    throwsException();
  }
  
  public void setPropertyAll(String key, Object value)
  {
    throwsException();
  }
  
  /**
   * The subset is wrapped in a new adapter, so it is read-only too.
   */
  public UConfig subSet(String prefix)
  {
    return new DefaultUConfig(this.configuration.subset(prefix));
  }
  
  public void saveByKey(String key)
  {
    throwsException();
  }
}
