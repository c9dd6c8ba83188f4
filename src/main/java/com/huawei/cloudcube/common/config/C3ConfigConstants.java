/*
 * Shared names: environment variables, the class-path config folder, the main properties file, and
 * keys read from the configuration files.
 */
package com.huawei.cloudcube.common.config;

public interface C3ConfigConstants {
    /**
     * Name of the environment variable whose value, joined with config, gives PlatformConfig's
     * directory.
     */
    public static final String HOME = "HOME";

    /**
     * Name of the environment variable that gives C3Config's directory.
     */
    public static final String CFG_DIR_NAME = "CONFIG_DIR";

    /**
     * Class-path folder searched when no copy exists in the file system.
     */
    public static final String CFG_DIR_CP = "config";

    public static final String CFG_FILE_NAME = "cloudcube.properties";

    public static final String CFG_ITEM_NODEID = "cloudcube.nodeinfo.nodeid";

    public static final String SYS_ITEM_IPADDR = "c3.sysconfig.cloudcube.node.manageIp";

    public static final String SYS_ITEM_FLOATADDR = "c3.sysconfig.cloudcube.node.floatIp";

    public static final String CFG_ITEM_LOCALE = "cloudcube.locale.default";

    public static final String CFG_ITEM_I18N_DEF = "cloudcube.i18n.default.locationPattern";

    public static final String CFG_ITEM_I18N_EXT = "cloudcube.i18n.level.locationPattern";

    public static final String CFG_ITEM_FILTER_EXT = "cloudcube.filter.fields";

    public static final String CFG_ITEM_IA_IP = "c3.sysconfig.cloudcube.ia.ip";

    public static final String SYS_ITEM_ZKPASSWD = "c3.sysconfig.zookeeper.password";

    public static final String CFG_ITEM_NOTIFY_DMU = "cloudcube.mediate.notifyDmu";

    public static final String CFG_CONTAINER_NAME = "container.name";
}
