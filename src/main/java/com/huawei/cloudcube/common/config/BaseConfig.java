/*
 * Loads one properties file through Apache Commons Configuration and exposes typed reads and
 * writes on it. readConfig asks the subclass for a file-system directory through getCfgDir and
 * tries that directory first. If that fails, it falls back to a config/ folder on the class path,
 * then attaches a reload strategy that rereads the file when it changes. Every accessor first
 * calls assertExisted, so any use before a successful load throws a RuntimeException naming the
 * last path tried. Writes and save hold the instance lock; reads do not.
 */
package com.huawei.cloudcube.common.config;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.Locale;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.FileConfiguration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;

public abstract class BaseConfig {
    /**
     * Null until a load succeeds; a later load that ends in ConfigurationException leaves the
     * previous value in place.
     */
    protected FileConfiguration configuration;

    /**
     * Path of the last location tried, whether or not it loaded; assertExisted uses it in its
     * error message.
     */
    protected String cfgfile;

    /**
     * Get the configuration files directory
     * @return
     */
    public abstract String getCfgDir();

    /**
     * Read configuration file, first from the configuration directory, then from the class path.
     *
     * @param cl
     * @param filename
     * @param refreshtime Reload configuration file interval.
     */
    public void readConfig(final ClassLoader cl, final String filename, final long refreshtime)  {
        String cfgDir = getCfgDir();

        readConfigFromFile(cl, cfgDir, filename, refreshtime);
    }

    /**
     * Read configuration file
     * @param cl
     * @param filename
     */
    public void readConfig(final ClassLoader cl, final String filename) {
        // Uses a default reload-check interval of 5000 milliseconds.
        readConfig(cl, filename, 5000);
    }

    /**
     * Read config file in file system
     *
     * @param cl
     * @param cfgDir
     * @param filename
     * @param refreshtime
     */
    protected void readConfigFromFile(final ClassLoader cl, final String cfgDir, final String filename, final long refreshtime) {
        PropertiesConfiguration propCfg = null;

        //First see if can be read config file at CFG_DIR.
        //If can not be read,then read it at class path
        try {
            // A null directory skips the file-system attempt entirely.
            if (cfgDir != null) {
                this.cfgfile = cfgDir + File.separator + filename;
                try {
                    File file = new File(this.cfgfile);
                    // A missing file, or any error while opening it, leaves propCfg null and sends
                    // control to the class-path fallback.
                    propCfg = file.exists() ? new PropertiesConfiguration(file) : null;
                } catch (Exception e) {
                    propCfg = null;
                }
            }

            if (propCfg == null) {
                // Class-path resource names use "/" on every platform, for example
                // "config/cloudcube.properties".
                this.cfgfile = C3ConfigConstants.CFG_DIR_CP + "/" + filename;
                URL url = cl.getResource(this.cfgfile);
                propCfg = new PropertiesConfiguration(url);
            }

            // Commons Configuration checks the file's modification time at most once per refresh
            // delay when properties are read, and reloads the file if it changed.
            FileChangedReloadingStrategy fsrs = new FileChangedReloadingStrategy();
            fsrs.setRefreshDelay(refreshtime);
            propCfg.setReloadingStrategy(fsrs);

            // An earlier configuration is replaced only when this point is reached.
            this.configuration = propCfg;
        } catch (ConfigurationException e) {
            // Leaves configuration as it was; callers learn of the failure only when assertExisted
            // throws.
            ;
        }

    }

    protected void assertExisted() {
        if (this.configuration == null) {
            throw new RuntimeException("File " + this.cfgfile + " is not existed.");
        }
    }

    @Override
    public String toString() {
        if (this.configuration == null) {
            return "Not open any config files.";
        }

        String path = "";
        try {
            File file = this.configuration.getFile();
            // A file-system load reports its canonical path; a class-path load has no File and
            // reports its URL instead.
            path = file == null ? String.valueOf(this.configuration.getURL()) : file.getCanonicalPath();
        } catch (IOException e) {
            path = "Error get file canonicalPath";
        }

        return "Config File " + "[" + path + "]" + ":\n" + toString(this.configuration);
    }

    protected String toString(final Configuration configuration) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> iter = configuration.getKeys();
        while (iter.hasNext()) {
            String key = iter.next();
            // Matching is a case-insensitive substring test, so "dbPassword" and also a key such
            // as "cache.keySize" are masked.
            String name = key.toLowerCase(Locale.ROOT);
            if (name.indexOf("password") >= 0 || name.indexOf("passwd") >= 0 || name.indexOf("pwd") >= 0 || name.indexOf("key") >= 0) {
                sb.append(key).append(" = ").append("***********************").append("\n");
            } else {
                sb.append(key).append(" = ").append(configuration.getProperty(key)).append("\n");
            }
        }
        return sb.toString();
    }

    public String getProperty(final String key, final String defval) {
        assertExisted();
        String value = configuration.getString(key);
        // Empty values count as missing here, so a line "a=" yields defval; getString(key, defval)
        // instead returns the stored value straight from Commons Configuration.
        return value == null || value.isEmpty() ? defval : value;
    }

    public void addProperty(final String key, final Object object) {
        assertExisted();
        // Writers lock on this instance; the getters take no lock.
        synchronized (this) {
            this.configuration.addProperty(key, object);
        }
    }

    public void save() throws Exception {
        assertExisted();
        synchronized (this) {
            try {
                // Writes back to the location the configuration was loaded from.
                this.configuration.save();
            } catch (ConfigurationException e) {
                // Only the message of the ConfigurationException is kept; its cause and stack
                // trace are not chained.
                throw new Exception(e.getMessage());
            }
        }
    }

    public Iterator<String> getKeys() {
        assertExisted();
        return this.configuration.getKeys();
    }

    public boolean containsKey(final String key) {
        assertExisted();
        return this.configuration.containsKey(key);
    }

    public void setProperty(final String key, final Object object) {
        assertExisted();
        synchronized (this) {
            this.configuration.setProperty(key, object);
        }
    }

    public String getProperty(final String key) {
        assertExisted();
        // Returns null for a missing key and an empty string for an empty value.
        return configuration.getString(key);
    }

    public boolean getBoolean(final String key) {
        assertExisted();
        // For a missing key, Commons Configuration throws NoSuchElementException from these
        // primitive getters that take no default.
        return this.configuration.getBoolean(key);
    }

    public boolean getBoolean(final String key, final boolean defval) {
        assertExisted();
        return this.configuration.getBoolean(key, defval);
    }

    public double getDouble(final String key) {
        assertExisted();
        return this.configuration.getDouble(key);
    }

    public double getDouble(final String key, final double defval) {
        assertExisted();
        return this.configuration.getDouble(key, defval);
    }

    public float getFloat(final String key) {
        assertExisted();
        return this.configuration.getFloat(key);
    }

    public float getFloat(final String key, final float defval) {
        assertExisted();
        return this.configuration.getFloat(key, defval);
    }

    public int getInt(final String key) {
        assertExisted();
        return this.configuration.getInt(key);
    }

    public int getInt(final String key, final int defval) {
        assertExisted();
        return this.configuration.getInt(key, defval);
    }

    public long getLong(final String key) {
        assertExisted();
        return this.configuration.getLong(key);
    }

    public long getLong(final String key, final long defval) {
        assertExisted();
        return this.configuration.getLong(key, defval);
    }

    public short getShort(final String key) {
        assertExisted();
        return this.configuration.getShort(key);
    }

    public short getShort(final String key, final short defval) {
        assertExisted();
        return this.configuration.getShort(key, defval);
    }

    public String getString(final String key) {
        assertExisted();
        return this.configuration.getString(key);
    }

    public String getString(final String key, final String defval) {
        assertExisted();
        return this.configuration.getString(key, defval);
    }
}
