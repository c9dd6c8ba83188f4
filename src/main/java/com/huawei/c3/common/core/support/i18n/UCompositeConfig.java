/*
 * Extends the commons CompositeConfiguration so that reads and writes go to its child
 * configurations and failures surface as UConfigException. Typed getters delegate to the
 * superclass and rewrap ConversionException or NoSuchElementException with an error code plus the
 * key and, for conversions, the type name. Writes and saves by key first find the child holding
 * the key through storeKeyIdx, which caches the index in storedIdxMap. getProperty fills that
 * cache, and setPropertyAll and clearProperty drop the key from it. Operations over all children
 * (setPropertyAll, save and the reflective calls) loop over every child but the last, which
 * CompositeConfiguration keeps as its in-memory configuration.
 */
package com.huawei.c3.common.core.support.i18n;

import com.huawei.cloudcube.common.util.ReflectionUtils;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConversionException;

/**
 * produce CompositeConfiguration
 * <p>
 * sub class of CompositeConfiguration
 */
public class UCompositeConfig extends CompositeConfiguration implements UConfig
{
    /**
     * Error code thrown by getKeys(String) when the prefix is null or empty.
     */
    private static final String INVALID_LEN = "405410219";

    /** get key error when cast type convert failed */
    private static final String COV_ERROR = "405410217";

    /** get key error when property not found */
    private static final String NOT_FOUND = "405410218";

    /**
     * record key and it`s config map,fast find index,
     * need careful using when key has multi index
     */
    private final Map<String, Integer> storedIdxMap =
        new ConcurrentHashMap<String, Integer>();

    @Override
    public UConfig subSet(final String prefix)
    {
        Configuration config = super.subset(prefix);
        return InterfaceConverter.convertConfiguration2UConfiguration(config);
    }

    /**
     * Writes the value into each child except the last one, the in-memory configuration; when that
     * is the only child, the loop does nothing.
     */
    @Override
    public void setPropertyAll(String key, Object value)
    {
        // skip the last config
        int configurations = super.getNumberOfConfigurations();
        for (int i = 0; i < configurations - 1; i++)
        {
            Configuration configuration = super.getConfiguration(i);
            configuration.setProperty(key, value);
        }
        
        // The key may now sit in a lower-indexed child than the cached one, for example cached at
        // 2 but now also set in 0. The entry is dropped so the next lookup rescans and finds 0.
        storedIdxMap.remove(key);
    }

    /**
     * Resolves through the superclass, which returns the value from the first child holding the
     * key, and caches that child's index only on a hit, so a miss leaves no entry.
     */
    @Override
    public Object getProperty(final String key)
    {
        Object obj = super.getProperty(key);
        if (obj != null)
        {
            storeKeyIdx(key);
        }
        return obj;
    }

    /**
     * Returns the index of the first child configuration that contains the key and caches it, or
     * null if none does. Scanning from 0 matches the order in which CompositeConfiguration
     * resolves a key. setPropertyAll and clearProperty remove a cached entry; addProperty leaves it
     * as it is.
     */
    private Integer storeKeyIdx(final String key)
    {
        // Read once, so an entry removed by another thread meanwhile leads to a rescan.
        Integer cached = storedIdxMap.get(key);
        if (cached == null)
        {
            int configurations = super.getNumberOfConfigurations();
            for (int i = 0; i < configurations; i++)
            {
                if (super.getConfiguration(i).containsKey(key))
                {
                    // Example: with children A, B and the in-memory one, and the key present in B
                    // and in the in-memory one, the scan stops at B and caches 1.
                    storedIdxMap.put(key, i);
                    return i;
                }
            }
            return null;
        }
        else
        {
            return cached;
        }

    }

    /**
     * Replaces the value only in the child that holds the key, found through the cache; a key that
     * no child holds is ignored rather than created. A null key fails at the ConcurrentHashMap
     * lookup with NullPointerException.
     */
    @Override
    public void setProperty(final String key, Object value)
    {
        Integer idx = storeKeyIdx(key);
        if (idx == null)
        {
            return;
        }
        Configuration configuration = super.getConfiguration(idx);
        configuration.setProperty(key, value);
    }

    @Override
    public void clearProperty(final String key)
    {
        // The lookup only decides whether to proceed. super.clearProperty then removes the key
        // from every child configuration, and the cached index is dropped with it.
        Integer idx = storeKeyIdx(key);
        if (idx == null)
        {
            return;
        }
        super.clearProperty(key);
        storedIdxMap.remove(key);

    }

    /**
     * Passes straight to the superclass, which adds to its in-memory configuration; the cache is
     * not touched, so a key already cached keeps pointing at its earlier child.
     */
    @Override
    public void addProperty(final String key, final Object value)
    {
        super.addProperty(key, value);
    }

    /**
     * Calls a public no-argument save on each child except the in-memory last one; a child without
     * such a method is skipped, and the returned list is discarded.
     */
    @Override
    public void save()
    {
        callAllConfigsMethod("save", new Class[] {}, new Object[] {});
    }

    /**
     * Saves only the child that holds the key, the first one in scan order; if no child holds it,
     * nothing is saved.
     */
    @Override
    public void saveByKey(final String key)
    {
        Integer idx = storeKeyIdx(key);
        if (idx == null)
        {
            return;
        }
        Configuration configuration = super.getConfiguration(idx);
        ReflectionUtils.invokeMethodNoThrow("save", configuration,
            new Class[] {}, new Object[] {});

    }

    /**
     * Looks up the method by name and parameter types on each child's runtime class, except the
     * last child. With mustCall it invokes the method with objects and collects the results in
     * child order; without it, it only checks that the method exists. A missing method is skipped,
     * or, with throwNoSuchMethodException, wrapped in UConfigException with code 405410201, which
     * ends the loop at that child.
     */
    private List<Object> callAllConfigsMethod(String methodName,
        Class<?>[] parameterTypes, Object[] objects,
        boolean throwNoSuchMethodException, boolean mustCall)
        throws NoSuchMethodException
    {

        List<Object> result = new LinkedList<Object>();
        int configurations = super.getNumberOfConfigurations();
        // skip the last config
        for (int i = 0; i < configurations - 1; i++)
        {
            Configuration configuration = super.getConfiguration(i);

            try
            {
                // getMethod sees public methods only, including inherited ones, so a child whose
                // matching method is not public counts as lacking it.
                Method callMethod =
                    configuration.getClass().getMethod(methodName,
                        parameterTypes);

                if (mustCall)
                {
                    Object invokeResult =
                        ReflectionUtils.invokeMethod(callMethod, configuration,
                            objects);
                    result.add(invokeResult);
                }
            }
            catch (NoSuchMethodException e)
            {
                if (throwNoSuchMethodException)
                {
                    throw new UConfigException("405410201", e);
                }
            }
        }
        return result;
    }

    /**
     * call methodName method of every configuration in this config ,and skip
     * support check
     * 
     * @param methodName
     * @param parameterTypes
     * @param objects
     */
    public List<Object> callAllConfigsMethod(String methodName,
        Class<?>[] parameterTypes, Object[] objects)
    {
        List<Object> l = null;
        try
        {
            // The throw flag is false, so missing methods never escape as exceptions and children
            // lacking the method add no entry. Example: three children plus the in-memory one,
            // with one child lacking the method, gives a list of 2 results.
            l =
                callAllConfigsMethod(methodName, parameterTypes, objects, false,
                    true);
        }
        catch (NoSuchMethodException e)
        {
            // its impossible
        }
        return l;
    }

    /**
     * check is it support methodName method
     * 
     * @param methodName
     * @param parameterTypes
     * @param objects
     * @return boolean if it support provided method
     */
    public boolean isAllConfigsSupportMethod(String methodName,
        Class<?>[] parameterTypes, Object[] objects)
    {
        // mustCall is false, so nothing is invoked. The result is true only if every child but the
        // last has the public method, and it is also true when the in-memory configuration is the
        // only child. The first child lacking the method raises the UConfigException that becomes
        // false.
        try
        {
            callAllConfigsMethod(methodName, parameterTypes, objects, true,
                false);
            return true;
        }
        catch (UConfigException e)
        {
            // a configuration lacks the method
            return false;
        }
        catch (NoSuchMethodException e)
        {
            return false;
        }

    }

    /* *****************public Property Method ************ */
    // getBigDecimal
    /** foward to {@link CompositeConfiguration#getBigDecimal(String, BigDecimal)} */
    @Override
    public BigDecimal getBigDecimal(final String key,
        final BigDecimal defaultValue)
    {
        // Default-value getters rewrap ConversionException as COV_ERROR with the key and target
        // type name; for example, "abc" stored under timeout and read as BigDecimal gives the args
        // {timeout, BigDecimal}.
        try
        {
            return super.getBigDecimal(key, defaultValue);
        }
        catch (ConversionException e)
        {
            String[] args = {key, "BigDecimal"};
            throw new UConfigException(COV_ERROR, args, e);
        }
    }

    @Override
    public BigDecimal getBigDecimal(final String key)
    {
        // Getters without a default rewrap only NoSuchElementException, as NOT_FOUND with the key;
        // a ConversionException from them passes through unchanged.
        try
        {
            return super.getBigDecimal(key);
        }
        catch (NoSuchElementException e)
        {
            String[] args = {key};
            throw new UConfigException(NOT_FOUND, args, e);
        }
    }

    // getBigInteger
    @Override
    public BigInteger getBigInteger(final String key,
        final BigInteger defaultValue)
    {
        try
        {
            return super.getBigInteger(key, defaultValue);
        }
        catch (ConversionException e)
        {
            String[] args = {key, "BigInteger"};
            throw new UConfigException(COV_ERROR, args, e);
        }
    }

    @Override
    public BigInteger getBigInteger(final String key)
    {
        try
        {
            return super.getBigInteger(key);
        }
        catch (NoSuchElementException e)
        {
            String[] args = {key};
            throw new UConfigException(NOT_FOUND, args, e);
        }
    }

    // getBoolean
    @Override
    public boolean getBoolean(final String key, final boolean defaultValue)
    {

        // Boxes the default and delegates to the Boolean overload, so conversion errors are
        // rewrapped in one place; the result is unboxed on return. The byte, double, float, long
        // and short overloads follow the same pattern.
        return this.getBoolean(key, Boolean.valueOf(defaultValue));

    }

    @Override
    public Boolean getBoolean(final String key, final Boolean defaultValue)
    {
        try
        {
            return super.getBoolean(key, defaultValue);
        }
        catch (ConversionException e)
        {
            String[] args = {key, "Boolean"};
            throw new UConfigException(COV_ERROR, args, e);
        }
    }

    @Override
    public boolean getBoolean(final String key)
    {
        try
        {
            return super.getBoolean(key);
        }
        catch (NoSuchElementException e)
        {
            String[] args = {key};
            throw new UConfigException(NOT_FOUND, args, e);
        }
    }

    // getByte
    @Override
    public byte getByte(final String key, final byte defaultValue)
    {
        return this.getByte(key, Byte.valueOf(defaultValue));
    }

    @Override
    public Byte getByte(final String key, final Byte defaultValue)
    {
        try
        {
            return super.getByte(key, defaultValue);
        }
        catch (ConversionException e)
        {
            String[] args = {key, "Byte"};
            throw new UConfigException(COV_ERROR, args, e);
        }
    }

    @Override
    public byte getByte(final String key)
    {
        try
        {
            return super.getByte(key);
        }
        catch (NoSuchElementException e)
        {
            String[] args = {key};
            throw new UConfigException(NOT_FOUND, args, e);
        }
    }

    // getDouble
    @Override
    public double getDouble(final String key, final double defaultValue)
    {
        return this.getDouble(key, Double.valueOf(defaultValue));
    }

    /* DOUBLE */
    @Override
    public Double getDouble(final String key, final Double defaultValue)
    {
        try
        {
            return super.getDouble(key, defaultValue);
        }
        catch (ConversionException e)
        {
            String[] args = {key, "Double"};
            throw new UConfigException(COV_ERROR, args, e);
        }
    }

    @Override
    public double getDouble(final String key)
    {
        try
        {
            return super.getDouble(key);
        }
        catch (NoSuchElementException e)
        {
            String[] args = {key};
            throw new UConfigException(NOT_FOUND, args, e);
        }
    }

    /* FLOAT */
    @Override
    public float getFloat(final String key, final float defaultValue)
    {
        return this.getFloat(key, Float.valueOf(defaultValue));
    }

    @Override
    public Float getFloat(final String key, final Float defaultValue)
    {
        try
        {
            return super.getFloat(key, defaultValue);
        }
        catch (ConversionException e)
        {
            String[] args = {key, "Float"};
            throw new UConfigException(COV_ERROR, args, e);
        }
    }

    @Override
    public float getFloat(final String key)
    {
        try
        {
            return super.getFloat(key);
        }
        catch (NoSuchElementException e)
        {
            String[] args = {key};
            throw new UConfigException(NOT_FOUND, args, e);
        }
    }

    /* INTEGER */
    @Override
    public int getInt(final String key, final int defaultValue)
    {
        // Delegates to getInteger, autoboxing the int default, so a ConversionException surfaces
        // as COV_ERROR with the type name Integer.
        return this.getInteger(key, defaultValue);
    }

    @Override
    public int getInt(final String key)
    {
        try
        {
            return super.getInt(key);
        }
        catch (NoSuchElementException e)
        {
            String[] args = {key};
            throw new UConfigException(NOT_FOUND, args, e);
        }
    }

    @Override
    public Integer getInteger(final String key, final Integer defaultValue)
    {
        try
        {
            return super.getInteger(key, defaultValue);
        }
        catch (ConversionException e)
        {
            String[] args = {key, "Integer"};
            throw new UConfigException(COV_ERROR, args, e);
        }
    }

    /* GET LIST */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List getList(final String key)
    {
        // Only ConversionException is rewrapped; a missing key gets no NOT_FOUND handling here and
        // behaves as the superclass defines.
        try
        {
            return super.getList(key);
        }
        catch (ConversionException e)
        {
            String[] args = {key, "List"};
            throw new UConfigException(COV_ERROR, args, e);
        }
    }

    /* LONG */
    @Override
    public long getLong(final String key, final long defaultValue)
    {
        return this.getLong(key, Long.valueOf(defaultValue));
    }

    @Override
    public Long getLong(final String key, final Long defaultValue)
    {
        try
        {
            return super.getLong(key, defaultValue);
        }
        catch (ConversionException e)
        {
            String[] args = {key, "Long"};
            throw new UConfigException(COV_ERROR, args, e);
        }
    }

    @Override
    public long getLong(final String key)
    {
        try
        {
            return super.getLong(key);
        }
        catch (NoSuchElementException e)
        {
            String[] args = {key};
            throw new UConfigException(NOT_FOUND, args, e);
        }
    }

    /* PROPERTIES */
    @Override
    public Properties getProperties(final String key,
        final Properties defaultValue)
    {
        try
        {
            // IllegalArgumentException, which the superclass raises for a token without an equals
            // sign, is rewrapped with a plain message instead of an error code and args;
            // ConversionException is not caught.
            return super.getProperties(key, defaultValue);
        }
        catch (IllegalArgumentException e)
        {
            throw new UConfigException("Does not contain an equals sign!", e);
        }
    }

    @Override
    public Properties getProperties(final String key)
    {
        // Passes a null default, so the same IllegalArgumentException rewrapping applies to this
        // overload.
        return this.getProperties(key, null);
    }

    /* SHORT */
    @Override
    public short getShort(final String key, final short defaultValue)
    {
        return this.getShort(key, Short.valueOf(defaultValue));
    }

    @Override
    public Short getShort(final String key, final Short defaultValue)
    {
        try
        {
            return super.getShort(key, defaultValue);
        }
        catch (ConversionException e)
        {
            String[] args = {key, "Short"};
            throw new UConfigException(COV_ERROR, args, e);
        }
    }

    @Override
    public short getShort(final String key)
    {
        try
        {
            return super.getShort(key);
        }
        catch (NoSuchElementException e)
        {
            String[] args = {key};
            throw new UConfigException(NOT_FOUND, args, e);
        }
    }

    /* STRING */
    @Override
    public String getString(final String key, final String defaultValue)
    {
        try
        {
            // A missing key returns defaultValue, and only a failed conversion is rewrapped, here
            // with the type name String.
            return super.getString(key, defaultValue);
        }
        catch (ConversionException e)
        {
            String[] args = {key, "String"};
            throw new UConfigException(COV_ERROR, args, e);
        }
    }

    @Override
    public String getString(final String key)
    {
        try
        {
            return super.getString(key);
        }
        catch (NoSuchElementException e)
        {
            String[] args = {key};
            throw new UConfigException(NOT_FOUND, args, e);
        }
    }

    // get Keys with provided preffix
    @Override
    @SuppressWarnings("rawtypes")
    public Iterator getKeys(String prefix)
    {
        // A null or empty prefix is rejected with INVALID_LEN instead of being passed on; the
        // no-argument getKeys returns every key.
        if (prefix == null || prefix.length() == 0)
        {
            throw new UConfigException(INVALID_LEN);
        }
        return super.getKeys(prefix);
    }

}
