package com.huawei.cloudcube.common.log;

/**
 * <p>性能日志</p>
 */
public interface ProfileLog {
    /**
     * <p>log</p>
     * 
     * @param key 键
     * @param value 值
     */
    void log(String key, String value);

    /**
     * <p>log</p>
     * 
     * @param key 键
     * @param fmt 日志格式
     * @param argv 参数
     */
    void log(String key, String fmt, Object... argv);
}
