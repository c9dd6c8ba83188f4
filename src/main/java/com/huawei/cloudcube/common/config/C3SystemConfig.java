/*
 * Static holder for cloudcube.properties, loaded at class initialization through C3Config, so the
 * CONFIG_DIR directory is tried before config/ on the class path.
 */
package com.huawei.cloudcube.common.config;

public class C3SystemConfig {
    private static C3Config c3config = new C3Config();

    static{
        readConfig();
    }

    public static void readConfig() {
        c3config.readConfig(C3SystemConfig.class.getClassLoader(), C3ConfigConstants.CFG_FILE_NAME);
    }

    public static String getProperty(final String key) {
        return c3config.getProperty(key);
    }

    public static String getProperty(final String key, final String def) {
        return c3config.getProperty(key, def);
    }
}
