/*
 * Static facade over system and configuration information: every method but one passes its
 * arguments unchanged to the ConfigUtil method of the same name and returns that result.
 */
package com.huawei.cloudcube.common.util;

import com.huawei.cloudcube.common.config.ConfigUtil;

import java.util.List;
import java.util.Locale;

/**
 * <获取系统信息>
 * 
 */
public class SystemUtil {


    public static String getSystemEnv(String name, String matchRegex) {
        return ConfigUtil.getSystemEnv(name, matchRegex);
    }

    public static String getSystemProperty(String key, String matchRegex) {
        return ConfigUtil.getSystemProperty(key, matchRegex);
    }

    public static String getConfigDir() {
        return ConfigUtil.getConfigDir();
    }

    public static String getHomeDir() {
        return ConfigUtil.getHomeDir();
    }

    /**
     * Not delegated: this always returns false, whatever the configuration says.
     */
    public static boolean isI18nSearchZoneLevel() {
        return false;
    }

    public static List<String> getFilterFields() {
        return ConfigUtil.getFilterFields();
    }

    public static String getIPAddr() {
        return ConfigUtil.getIPAddr();
    }

    public static String getNodeID() {
        return ConfigUtil.getNodeID();
    }

    public static Locale getLocal() {
        return ConfigUtil.getLocal();
    }
}
