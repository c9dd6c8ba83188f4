/*
 * Static access point to the Spring ApplicationContext for looking up, registering and removing
 * beans at run time. The context arrives only through setApplicationContext. Every lookup and
 * registration first calls prequisitionCheck, which throws until that has happened. registerBean
 * adds a bean definition and then publishes a BeanRegisterEvent, which BeanRegisterEventDispatcher
 * passes on to listeners added through addListener; removeBean drops the definition again.
 */
package com.huawei.itpaas.foundation.service;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.springframework.aop.framework.ProxyFactoryBean;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.io.Resource;

/**
 * <-用于获取bean的工类>
 * 
 * 
 */
public class BeansLocator implements ApplicationContextAware
{
    
    /**
     * Eagerly created singleton returned by getInstance; the private constructor stops code
     * outside the class from creating others with new.
     */
    private static BeansLocator instance = new BeansLocator();

	private final DebugLog logger = LogFactory.getDebugLog(this.getClass());
	
    @Autowired
    private BeanRegisterEventDispatcher beanRegisterEventDispatcher;
    
	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.context = applicationContext;
	}

	private ApplicationContext context;
	
	private BeansLocator()
	{
		//外部无法实例化
	}
	
	/**
	 *  <静态方法 获取BeansLocator实例>
	 * @return BeansLocator
	 */
	public static BeansLocator getInstance()
	{
		return instance;
	}
	
	public void destroy()
    {
        
    }
	/**
	 * <根据接口获得bean>
	 * 
	 * @param intername intername
	 * @return T
	 */
	public <T> T getBean(Class<T> intername)
	{ 
    	prequisitionCheck();
    	Map<String,T> m = context.getBeansOfType(intername);
    	if (m != null && !m.isEmpty()) 
    	{
    		// When several beans match, the first entry in the map's iteration order is returned.
    		// No match gives null rather than an exception.
    		Map.Entry<String,T> e = m.entrySet().iterator().next();
            return e.getValue();
        }
        return null;    
    }
	
	/** 
	  *<通过名字获取上下文中的bean>   
	  * @param beanName as string
	  * @return Object
	  */ 
    public Object getBeanByName(String beanName){
    	prequisitionCheck();
		Object result = null;
		try
		{
			// Any failure, including an unknown name, is logged and turned into a null result;
			// removeBean relies on that null.
			result = context.getBean(beanName);
		} catch(Exception e)
		{
			logger.error("Error getting bean by name " + beanName, e);
		}
		return result;

    }
    
	/**
	 * <获取资源>
	 * 
	 * @param location location
	 * @return Resource[]
	 */
	public Resource[] getResources(String location)
	{
	    prequisitionCheck();
	    try
	    {
	        return context.getResources(location);
        } catch (IOException e)
        {
            // An IOException is logged and gives null, unlike getBeans, which returns an empty
            // list.
            logger.error("Error getting resources " + location, e);
        }
	    return null;
	}
    
    /**
     * 获得注册的bean
     * @param intername intername
     * @param <T> T
     * @return Collection 集合
     */
    public <T> Collection<T> getBeans(Class<T> intername)
    {
        prequisitionCheck();
        Map<String, T> m = null;
        try
        {
            m = context.getBeansOfType(intername);
        }
        catch(BeansException e)
        {
            logger.error("Error getting beans by class " + intername.getName(), e);
        }
        if (m != null && !m.isEmpty())
        {
            return m.values();
        }
        // A lookup failure and no match both give a new empty ArrayList, so callers never receive
        // null.
        return new ArrayList<T>();
    }

    // 前置条件检查
	private void prequisitionCheck()
	{
		if (context == null)
		{
			// The exception is unchecked, so every public method can call this check without
			// declaring it.
			throw new RuntimeException("Application context is null. BeansLocator is not working.");
		}
	}

    /**
     * 注册一个java bean
     * @param beanName bean名称
     * @param beanObj bean
     */
    public void registerBean(String beanName, Object beanObj)
    {
        prequisitionCheck();
        // beanName在工厂中已存在，不做任何操作
        if (context.containsBean(beanName))
        {
            logger.error(MessageFormat.format("Bean with name {0} has already been register", beanName));
            return;
        }

        // 注册一个新的bean
        BeanDefinitionBuilder beanDefinitionBuilder = BeanDefinitionBuilder.genericBeanDefinition(ProxyFactoryBean.class);
        beanDefinitionBuilder.addPropertyValue("target", beanObj);
        getBeanDefinitionRegistry().registerBeanDefinition(beanName, beanDefinitionBuilder.getRawBeanDefinition());

        // The event is published after registration so that listeners reached through
        // BeanRegisterEventDispatcher can already look the bean up by name; it carries the
        // original object.
        context.publishEvent(new BeanRegisterEvent(beanName, beanObj));
    }

    /**
     * 移除一个注册的bean
     * @param beanName bean名称
     */
    public void removeBean(String beanName) {

        // getBeanByName serves as an existence test: a missing name yields null and the method
        // returns quietly. The lookup may also create the bean if it was not yet instantiated.
        Object beanObj = getBeanByName(beanName);
        if (beanObj == null)
        {
            return;
        }

        getBeanDefinitionRegistry().removeBeanDefinition(beanName);
    }

    /**
     * 添加bean注册事件监听器
     * @param listener BeanRegisterListener
     */
    public void addListener(BeanRegisterListener listener)
    {
        beanRegisterEventDispatcher.addListener(listener);
    }


    private BeanDefinitionRegistry getBeanDefinitionRegistry()
    {
        prequisitionCheck();
        // This needs a ConfigurableApplicationContext whose bean factory is a
        // BeanDefinitionRegistry; otherwise the casts throw ClassCastException.
        ConfigurableApplicationContext configurableApplicationContext = (ConfigurableApplicationContext) context;
        return (BeanDefinitionRegistry) configurableApplicationContext.getBeanFactory();
    }

}
