/*
 * Static helpers that read environment variables and JVM properties through SystemUtil. They also
 * derive node settings from the platform and system configurations, falling back to a built-in
 * default when a setting is missing or its lookup throws. getIPAddr, getNodeID, getFilterFields
 * and getLocal go through the static C3PlatformConfig and C3SystemConfig holders, whose first use
 * loads their files.
 */
package com.huawei.cloudcube.common.config;

import com.huawei.itpaas.common.security.SystemUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections.CollectionUtils;

public class ConfigUtil {

    private static Locale locale = null;

    /**
     * 获取环境变量
     * @param name
     * @param matchRegex
     * @return String
     */
    public static String getSystemEnv(final String name, final String matchRegex) {
        return SystemUtil.getEnv(name, matchRegex) ;
    }

    /**
     * 获取JVM参数
     * @param key
     * @param matchRegex
     * @return String
     */
    public static String getSystemProperty(final String key, final String matchRegex) {
        return SystemUtil.getProperty(key, matchRegex);
    }


    public static String getConfigDir() {
        // Passes a null regex to the environment lookup.
        return getSystemEnv(C3ConfigConstants.CFG_DIR_NAME, null);
    }

    public static String getHomeDir() {
        return getSystemEnv(C3ConfigConstants.HOME, null);
    }


    public static List<String> getFilterFields() {
        String cfgItems = "password;passwd;pwd;key;Authorization;authorization";
        try {
            // The default list applies when the key is missing or empty, and also when the lookup
            // throws.
            cfgItems = C3SystemConfig.getProperty(C3ConfigConstants.CFG_ITEM_FILTER_EXT, cfgItems);
        } catch (Exception e) {
            ;
        }

        List<String> list = new ArrayList<String>();
        // split drops trailing empty pieces but keeps inner ones, so "pwd;;key;" gives pwd, an
        // empty string and key.
        CollectionUtils.addAll(list, cfgItems.split(";"));

        return list;
    }

    public static String getIPAddr()
    {
        String defaultIpAddr = null;
        try
        {
            // A platform configuration that never loaded surfaces here as the RuntimeException
            // from assertExisted, and it is ignored.
            defaultIpAddr = C3PlatformConfig.getProperty(C3ConfigConstants.SYS_ITEM_IPADDR);
        }
        catch (Exception e)
        {
            ;
        }
        if (null != defaultIpAddr && 0 != defaultIpAddr.length())
        {
            return defaultIpAddr;
        }

        InetAddress inetAddress = null;
        String ipAddr = "127.0.0.1";

        try
        {
        	inetAddress = InetAddress.getLocalHost();
            ipAddr = inetAddress.getHostAddress();
        }
        catch (UnknownHostException e)
        {
            ;
        }
        return ipAddr;

    }

    public static String getNodeID() {
        String nid = "1";
        try {
            // A missing or empty key gives "1", and so does any exception.
            nid = C3SystemConfig.getProperty(C3ConfigConstants.CFG_ITEM_NODEID, "1");
        } catch (Exception e) {
            ;
        }

        return nid;
    }

    public static Locale getLocal() {
        if (null == locale) {
            try {
                String strLocale = C3SystemConfig.getProperty(C3ConfigConstants.CFG_ITEM_LOCALE, "en");
                // "zh_CN" gives language zh and country CN, and parts after the second are
                // ignored. "en_" has no second part and lands in the catch below, giving en_US.
                if (strLocale.indexOf("_") >= 0) {
                    String[] strs = strLocale.split("_");
                    return new Locale(strs[0], strs[1]);
                } else {
                    // With no underscore the value is taken as a language only, for example "fr".
                    return new Locale(strLocale);
                }
            } catch (Exception e) {
                // Also reached when the system configuration never loaded.
                return new Locale("en", "US");
            }
        } else {
            return locale;
        }
    }

}
