package com.huawei.c3.common.core.hash;

/**
 * hash函数接口定义
 */
public interface HashFunction {
    /**
     * 获取key的hash值
     * 
     * @param key 主键
     * @return hash值
     */
    long hash(Object key);
}
