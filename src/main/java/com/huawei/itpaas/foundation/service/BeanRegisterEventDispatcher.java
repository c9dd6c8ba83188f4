/*
 * Spring listener that passes each BeanRegisterEvent on to the listeners added at run time through
 * addListener. supportsEventType accepts only the exact BeanRegisterEvent class, which is what
 * keeps the unconditional cast in onApplicationEvent valid; subclasses are not routed here.
 */
package com.huawei.itpaas.foundation.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.event.SmartApplicationListener;
import org.springframework.stereotype.Component;

/**
 * bean注册事件分发器
 * 
 */
@Component
public class BeanRegisterEventDispatcher implements SmartApplicationListener
{
    /**
     * Copy-on-write list: a listener added during dispatch does not disturb the running loop,
     * which iterates over a snapshot.
     */
    private List<BeanRegisterListener> listeners = new CopyOnWriteArrayList<BeanRegisterListener>();
    
    /**
     * 用户手动添加注册监听器
     * 
     * @param listener listener
     */
    public void addListener(BeanRegisterListener listener)
    {
        listeners.add(listener);
    }

    @Override
    public void onApplicationEvent(ApplicationEvent event)
    {
        String beanName = ((BeanRegisterEvent)event).getBeanName();
        Object bean = ((BeanRegisterEvent)event).getBean();
        // Listeners are called in the order they were added. If one throws, the listeners after it
        // are not called.
        for (BeanRegisterListener listener : listeners)
        {
            listener.onBeanRegistered(beanName, bean);
        }
    }

    @Override
    public int getOrder()
    {
        return 0;
    }

    @Override
    public boolean supportsEventType(Class<? extends ApplicationEvent> eventType)
    {
        if (eventType == BeanRegisterEvent.class)
        {
            return true;
        }
        
        return false;
    }

    @Override
    public boolean supportsSourceType(Class<?> sourceType)
    {
        return true;
    }
}
