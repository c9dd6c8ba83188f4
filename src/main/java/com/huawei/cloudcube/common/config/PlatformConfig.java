/*
 * Configuration whose file-system directory is the HOME environment variable's value joined with
 * config; the concatenated path is never null, so the file system is always tried first.
 */
package com.huawei.cloudcube.common.config;

import java.io.File;

public class PlatformConfig extends BaseConfig {

    @Override
    public String getCfgDir() {
        return ConfigUtil.getHomeDir() + File.separator + C3ConfigConstants.CFG_DIR_CP;
    }

}
