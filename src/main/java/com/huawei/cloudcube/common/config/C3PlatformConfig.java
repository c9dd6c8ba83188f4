package com.huawei.cloudcube.common.config;

import java.util.Iterator;

public class C3PlatformConfig {
    private static PlatformConfig platformconfig = new PlatformConfig();

    /**
     * Loads on first use of the class. If the load fails, every accessor then throws
     * RuntimeException.
     */
    static
    {
        readConfig();
    }

    /**
     * Can be called again to reload. The configuration is replaced only when the new load
     * succeeds.
     */
    public static void readConfig() {
        platformconfig.readConfig(C3PlatformConfig.class.getClassLoader(), C3ConfigConstants.CFG_FILE_NAME);
    }

    /**
     * Get config value
     * @param key
     * @return
     */
    public static String getProperty(final String key) {
        return platformconfig.getProperty(key);
    }

    public static String getProperty(final String key, final String defval) {
        return platformconfig.getProperty(key, defval);
    }

    /**
     * Get all config keys
     * @return
     */
    public static Iterator<String> getKeys() {
        return platformconfig.getKeys();
    }

    public static boolean containKey(final String key) {
        return platformconfig.containsKey(key);
    }

    /**
     * Not recommended You can not affect the properties.
     * @param key
     * @param value
     */
    public static void saveProeperty(final String key, final String value) {
        // The in-memory value changes even if the save below fails; a failed save is thrown.
        platformconfig.setProperty(key, value);

        try {
            platformconfig.save();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
