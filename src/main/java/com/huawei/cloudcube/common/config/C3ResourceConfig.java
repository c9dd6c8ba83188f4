/*
 * Static holder for resourceid.properties. It is loaded when the class initializes, through
 * PlatformConfig, from the HOME config folder or else from config/ on the class path; calling
 * readConfig again rereads it.
 */
package com.huawei.cloudcube.common.config;

import java.util.Iterator;

public class C3ResourceConfig {
    private static String RESOURCE_FILE_NAME = "resourceid.properties";
    /**
     * Must stay above the static block, because static initializers run in textual order and the
     * block uses this field.
     */
    private static PlatformConfig platformconfig = new PlatformConfig();

    static{
        readConfig();
    }

    public static void readConfig() {
        platformconfig.readConfig(C3ResourceConfig.class.getClassLoader(), RESOURCE_FILE_NAME);
    }

    public static String getProperty(final String key) {
        return platformconfig.getProperty(key);
    }

    public static String getProperty(final String key, final String def) {
        return platformconfig.getProperty(key, def);
    }

    public static Iterator<String> getKeys() {
        return platformconfig.getKeys();
    }

    public static boolean containKey(final String key) {
        return platformconfig.containsKey(key);
    }
}
