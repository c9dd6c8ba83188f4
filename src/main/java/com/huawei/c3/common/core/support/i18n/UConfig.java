package com.huawei.c3.common.core.support.i18n;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * U resource config file interface
 */
public interface UConfig
{
        // ------------------------------------------------------------------------
        // Object manipulation methods
        // don't add object though this interface, only properties
        // ------------------------------------------------------------------------

        /**
         * produce a sub set of config
         * 
         * @param prefix
         * @return
         */
        public UConfig subSet(String prefix);

        /**
         * Return <code>true</code> if the configuration contains no elements.
         * 
         * @return <code>true</code> if the configuration contains no elements.
         */
        public boolean isEmpty();

        /**
         * Check if the configuration contains the specified key.
         * 
         * @param key
         *            The key to check for.
         * @return <code>true</code> if the configuration contains the specified
         *         key, <code>false</code> otherwise.
         */
        public boolean containsKey(String key);

        // ------------------------------------------------------------------------
        // public Property Method
        // ------------------------------------------------------------------------
        /**
         * Add a property to the configuration. If it already exists then the value
         * stated here will be added to the configuration entry. For example, if the
         * property contained : URL = /home/usr if you then added
         * url=/home/mak.....the output from this configuration would be.. url
         * =/home/usr url =/home/mak
         * 
         * @param key
         *            The key of the property to add.
         * @param value
         *            The value of the property to add.
         */
        public void addProperty(String key, Object value);

        /**
         * Set a property, this will replace any previously set values. Set values is
         * implicitly a call to clearProerty(key), addProperty(key,value).
         * 
         * @param key
         *            The key of the property to change
         * @param value
         *            The new value of the property to set
         */
        public void setProperty(String key, Object value);

        /**
         * set value to any configurations and replace old value
         * 
         * @param key
         *            The key of the property to change
         * @param value
         *            The new value of the property to set
         */

        public void setPropertyAll(String key, Object value);

        /**
         * remove property
         * 
         * @param key
         */
        public void clearProperty(String key);

        /**
         * Clears all properties.
         */
        public void clear();

        // ------------------------------------------------------------------------
        // Configuration property retrieval methods.
        // don't add object though this interface, only properties
        // ------------------------------------------------------------------------
        /**
         * if not find return null and no exception thrown
         * 
         * @param key
         * @return
         */
        public Object getProperty(String key);

        /**
         * Returns an Iterator of all the keys contained in the configuration with
         * the passed prefix.
         * 
         * @param prefix
         *            The prefix to check for.
         */
        public Iterator<?> getKeys(String prefix);

        /**
         * Returns an Iterator of all the keys contained in the configuration
         * object.
         */
        public Iterator<?> getKeys();

        /**
         * Get a list of properties associated with the given configuration key. <br>
         * The value associated with the key must either be a {@code Properties}
         * instance or a list of {@code String Opbjects} that can be transformed
         * into a {@code Properties} instance - otherwise a
         * {@code ConversionException} is thrown.
         * 
         * @param key
         *            The configuration key.
         * @return The associated properties if key is found.
         * 
         * @throws ConversionException
         *             if the key maps to an object that is not a
         *             {@code String/Properties} object.
         * @throws IllegalArgumentException
         *             if one of the tokens is malformed (does not contain an
         *             equals sign).
         */
        public Properties getProperties(String key);

        // getBoolean
        /**
         * Get a boolean associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @param defaultValue
         *            The default value.
         * @return The associated boolean if key is found and has valid format,
         *         default value otherwise.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Boolean.
         */
        public boolean getBoolean(String key, boolean defaultValue);

        /**
         * Get a boolean associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @param defaultValue
         *            The default value.
         * @return The associated boolean if key is found and has valid format,
         *         default value otherwise.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Boolean.
         */
        public Boolean getBoolean(String key, Boolean defaultValue);

        /**
         * Get a boolean associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @return The associated boolean.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Boolean.
         * @throws NoSuchElementException
         *             is thrown if the key doesn't map to an existing object.
         */
        public boolean getBoolean(String key);

        // getByte
        /**
         * Get a byte associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @param defaultValue
         *            The default value.
         * @return The associated byte if key is found and has valid format, default
         *         value otherwise.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Byte.
         */
        public byte getByte(String key, byte defaultValue);

        /**
         * Get a byte associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @param defaultValue
         *            The default value.
         * @return The associated byte if key is found and has valid format, default
         *         value otherwise.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Byte.
         */
        public Byte getByte(String key, Byte defaultValue);

        /**
         * Get a byte associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @return The associated byte.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Byte.
         * @throws NoSuchElementException
         *             is thrown if the key doesn't map to an existing object.
         */
        public byte getByte(String key);

        // getDouble
        /**
         * Get a double associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @param defaultValue
         *            The default value.
         * @return The associated double if key is found and has valid format,
         *         default value otherwise.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Double.
         */
        public double getDouble(String key, double defaultValue);

        /**
         * Get a double associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @param defaultValue
         *            The default value.
         * @return The associated double if key is found and has valid format,
         *         default value otherwise.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Double.
         */
        public Double getDouble(String key, Double defaultValue);

        /**
         * Get a double associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @return The associated double.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Double.
         * @throws NoSuchElementException
         *             is thrown if the key doesn't map to an existing object.
         */
        public double getDouble(String key);

        // getFloat

        /**
         * Get a float associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @param defaultValue
         *            The default value.
         * @return The associated float if key is found and has valid format,
         *         default value otherwise.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Float.
         */
        public float getFloat(String key, float defaultValue);

        /**
         * Get a float associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @param defaultValue
         *            The default value.
         * @return The associated float if key is found and has valid format,
         *         default value otherwise.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Float.
         */
        public Float getFloat(String key, Float defaultValue);

        /**
         * Get a float associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @return The associated float.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Float.
         * @throws NoSuchElementException
         *             is thrown if the key doesn't map to an existing object.
         */
        public float getFloat(String key);

        // getInt
        /**
         * Get a int associated with the given configuration key. <br>
         * this operate is valid for key-value property
         * 
         * @param key
         *            The configuration key.
         * @param defaultValue
         *            The default value.
         * @return The associated int if key is found and has valid format, default
         *         value otherwise.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Integer.
         */
        public int getInt(String key, int defaultValue);

        /**
         * Get a int associated with the given configuration key. <br>
         * this operate is valid for G3`s key-value setProperty
         * 
         * @param key
         *            The configuration key.
         * @param defaultValue
         *            The default value.
         * @return The associated int if key is found and has valid format, default
         *         value otherwise.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Integer.
         */
        public Integer getInteger(String key, Integer defaultValue);

        /**
         * Get a int associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @return The associated int.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Integer.
         * @throws NoSuchElementException
         *             is thrown if the key doesn't map to an existing object.
         */
        public int getInt(String key);

        // getList
        /**
         * Get a list of strings associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @return The associated list if key is found.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a list of
         *             String/Object.
         * @throws no matter what this method always return a list object without
         *             exception,return an empty list also
         */
        public List<?> getList(String key);

        /**
         * Get a List of strings associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @param defaultValue
         *            The value returned if no value is stored for the key.
         * @return The associated list if key is found.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a list of
         *             String/Object.
         * @throws no matter what this method always return a list object without
         *             exception,return an empty list also
         * 
         */
        public List<?> getList(String key, List<?> defaultValue);

        // getLong
        /**
         * Get a long associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @param defaultValue
         *            The default value.
         * @return The associated long if key is found and has valid format, default
         *         value otherwise.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Long.
         */
        public long getLong(String key, long defaultValue);

        /**
         * Get a long associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @param defaultValue
         *            The default value.
         * @return The associated long if key is found and has valid format, default
         *         value otherwise.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Long.
         */
        public Long getLong(String key, Long defaultValue);

        /**
         * Get a long associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @return The associated long.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Long.
         * @throws NoSuchElementException
         *             is thrown if the key doesn't map to an existing object.
         */
        public long getLong(String key);

        // getShort

        /**
         * Get a short associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @param defaultValue
         *            The default value.
         * @return The associated short if key is found and has valid format,
         *         default value otherwise.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Short.
         */
        public short getShort(String key, short defaultValue);

        /**
         * Get a short associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @param defaultValue
         *            The default value.
         * @return The associated short if key is found and has valid format,
         *         default value otherwise.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Short.
         */
        public Short getShort(String key, Short defaultValue);

        /**
         * Get a short associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @return The associated short.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             String/Short.
         * @throws NoSuchElementException
         *             is thrown if the key doesn't map to an existing object.
         */
        public short getShort(String key);

        // getBigDecimal
        /**
         * Get a big decimal associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @param defaultValue
         *            The default value.
         * @return The associated big decimal if key is found and has valid format,
         *         default value otherwise.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             BigDecimal.
         */
        public BigDecimal getBigDecimal(String key, BigDecimal defaultValue);

        /**
         * Get a big decimal associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @return The associated big decimal.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             BigDecimal.
         * @throws NoSuchElementException
         *             is thrown if the key doesn't map to an existing object.
         */
        public BigDecimal getBigDecimal(String key);

        // getBigInteger
        /**
         * Get a big integer associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @param defaultValue
         *            The default value.
         * @return The associated big integer if key is found and has valid format,
         *         default value otherwise.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             BigInteger.
         */
        public BigInteger getBigInteger(String key, BigInteger defaultValue);

        /**
         * Get a big integer associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @return The associated big integer.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a
         *             BigInteger.
         * @throws NoSuchElementException
         *             is thrown if the key doesn't map to an existing object.
         */
        public BigInteger getBigInteger(String key);

        // getString
        /**
         * Get a string associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @param defaultValue
         *            The default value.
         * @return The associated string if key is found and has valid format,
         *         default value otherwise.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a String.
         */
        public String getString(String key, String defaultValue);

        /**
         * Get a string associated with the given configuration key.
         * 
         * @param key
         *            The configuration key.
         * @return The associated string if key is found.
         * @throws ConversionException
         *             is thrown if the key maps to an object that is not a String.
         * @throws NoSuchElementException
         *             is thrown if the key doesn't map to an existing object.
         */
        public String getString(String key);

        /**
         * UCompositeConfig does not override this method, so failures from it are not wrapped in
         * UConfigException.
         */
        public String[] getStringArray(String key);

        /**
         * In UCompositeConfig this reflectively calls a public no-argument save() on every child
         * configuration except the last, in-memory one. Children without such a method are skipped
         * without error.
         */
        public void save();

        /**
         * In UCompositeConfig only the child configuration in which the key is first found is
         * saved. If no child holds the key, nothing is saved and no exception is raised.
         */
        public void saveByKey(String key);

}
