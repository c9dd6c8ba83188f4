/*
 * Static holder for itpaas.properties, loaded once at class initialization through PlatformConfig,
 * so the HOME config folder is tried before config/ on the class path.
 */
package com.huawei.cloudcube.common.config;

import java.util.Iterator;

public class ItPaasConfig {
    /**
     * Declared before the static block; static initializers run in textual order, so the block
     * finds this field already built.
     */
    private static PlatformConfig platformconfig = new PlatformConfig();
    public final static String PAAS_INTER_USERNAME = "paas_inter_user";
    public final static String PAAS_INTER_PASSWORD = "paas_inter_password";

    static
    {
        readConfig();
    }

    public static void readConfig() {
        platformconfig.readConfig(ItPaasConfig.class.getClassLoader(), "itpaas.properties");
    }

    /**
     * 获取配置值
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
     * 获取所有Key值
     * @return
     */
    public static Iterator<String> getKeys() {
        return platformconfig.getKeys();
    }

    public static boolean containKey(final String key) {
        return platformconfig.containsKey(key);
    }

    /**
     * 不建议修改该配置信息
     * @param key
     * @param value
     */
    public static void saveProeperty(final String key, final String value) {
        // The in-memory value changes even if the save below fails; a failed save is thrown.
        platformconfig.setProperty(key, value);

        try {
            // save's exception carries only a message, so the cause wrapped here is that plain
            // Exception.
            platformconfig.save();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
