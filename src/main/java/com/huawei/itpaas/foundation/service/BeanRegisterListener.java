package com.huawei.itpaas.foundation.service;

/**
 * <bean注册事件>
 * 
 */
public interface BeanRegisterListener
{
    /**
     * bean注册事件
     * 
     * @param beanName bean名称
     * @param bean bean
     */
    void onBeanRegistered(String beanName, Object bean);
}
