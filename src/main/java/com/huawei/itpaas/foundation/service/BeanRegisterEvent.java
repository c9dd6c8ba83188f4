/*
 * Spring application event that announces a newly registered bean. The bean object is stored as
 * the event source, so getBean returns getSource, and the name is carried alongside. EventObject
 * rejects a null source with IllegalArgumentException, so the bean must be non-null.
 */
package com.huawei.itpaas.foundation.service;

import org.springframework.context.ApplicationEvent;

/**
 * <事件通知事件>
 * 
 */
public class BeanRegisterEvent extends ApplicationEvent
{
    
    private static final long serialVersionUID = 8851985569031715880L;
    
    private final String beanName;
    
    /**
     * <默认构造函数>
     * 
     * @param beanName bean as name
     * @param bean bean
     */
    public BeanRegisterEvent(String beanName, Object bean)
    {
        super(bean);
        this.beanName = beanName;
    }
    
    public String getBeanName()
    {
        return beanName;
    }
    
    public Object getBean()
    {
        return getSource();
    }
    
    @Override
    public String toString()
    {
        return new StringBuilder("BeanRegisterEvent [beanName=").append(beanName).append("]").toString();
    }
}
