/*
 * Configuration whose file-system directory comes from the CONFIG_DIR environment variable.
 */
package com.huawei.cloudcube.common.config;

public class C3Config extends BaseConfig {

    @Override
    public String getCfgDir() {
        return ConfigUtil.getConfigDir();
    }
}
