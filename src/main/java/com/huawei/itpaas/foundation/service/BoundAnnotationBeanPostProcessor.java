/*
 * Spring post-processor that calls methods marked with the Bound annotation (non-static, with
 * parameters, anywhere in a bean's class hierarchy below Object), both when beans are created and
 * when a BeanRegisterEvent arrives. Right after a bean is instantiated, it calls each such method
 * once for every factory bean assignable to the method's first parameter type, and it remembers
 * the beans that have such methods. When the event arrives, it calls those beans' methods again
 * with the event source. Method metadata is built once per class and cached, and each method
 * caches its looked-up arguments after the first lookup. setBeanFactory must run before any
 * instantiation callback, because the creation path asks the factory for beans.
 */
package com.huawei.itpaas.foundation.service;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;

import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.PropertyValues;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.annotation.InjectionMetadata;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.InstantiationAwareBeanPostProcessorAdapter;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.event.SmartApplicationListener;
import org.springframework.core.BridgeMethodResolver;
import org.springframework.core.Ordered;
import org.springframework.core.PriorityOrdered;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;

@Component
public class BoundAnnotationBeanPostProcessor extends InstantiationAwareBeanPostProcessorAdapter
		implements PriorityOrdered, BeanFactoryAware, SmartApplicationListener {

	private final DebugLog logger = LogFactory.getDebugLog(getClass());

	/**
	 * Property name used only as a key in a private PropertyValues, so that inject can tell the
	 * event path (value present) from the creation path (null pvs).
	 */
	private final static String PROP_REGISTER_EVENT_OBJECT = "!!_prop_register_event_object__!!";

    /**
     * Annotation types that mark bound methods, searched in insertion order; the constructor puts
     * in Bound as the only entry.
     */
    private final Set<Class<? extends Annotation>> boundAnnotationTypes = new LinkedHashSet<Class<? extends Annotation>>();

    /**
     * Default is Integer.MAX_VALUE - 2, so this processor runs late among the PriorityOrdered
     * processors.
     */
    private int order = Ordered.LOWEST_PRECEDENCE - 2;

    /**
     * Set in setBeanFactory and read by each BoundMethodElement to look up argument beans.
     */
    private ConfigurableListableBeanFactory beanFactory;

    /**
     * Per-class metadata, shared by every bean of the same class, so the argument cache inside
     * each element is shared by those beans too.
     */
    private final Map<Class<?>, InjectionMetadata> injectionMetadataCache =
            new ConcurrentHashMap<Class<?>, InjectionMetadata>();

    /**
     * Bean name to instance for beans whose class has at least one bound method; a later bean with
     * the same name replaces the earlier one.
     */
    private final Map<String, Object> beansWithBound = new ConcurrentHashMap<String, Object>();

    @SuppressWarnings("unchecked")
	public BoundAnnotationBeanPostProcessor() {
        this.boundAnnotationTypes.add(Bound.class);
    }


    /**
     * Set the ordering which will apply to this BeanPostProcessor.
     * @see PriorityOrdered
     * @see #getOrder()
     */
    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return this.order;
    }

    /**
     * Throws IllegalArgumentException for any other factory type, because getBeansOfType on the
     * listable factory is needed later.
     */
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        if (!(beanFactory instanceof ConfigurableListableBeanFactory)) {
            throw new IllegalArgumentException(
                    "BoundAnnotationBeanPostProcessor requires a ConfigurableListableBeanFactory");
        }
        this.beanFactory = (ConfigurableListableBeanFactory) beanFactory;
    }

    /**
     * Registers the bean for later events if it has bound methods, then injects with null pvs so
     * each element takes the bean-context path. Any failure is rewrapped with the bean name.
     */
    public boolean postProcessAfterInstantiation(Object bean, String beanName) throws BeansException {
        if (logger.isDebugEnable()) {
        	logger.debug("bound with bean "+ beanName +", object is " + bean.getClass().getName());
        }
        InjectionMetadata metadata = findBoundMetadata(bean.getClass());
        // The bound flag is true exactly when the element list is non-empty, so classes with no
        // bound methods are never kept for events.
        if (metadata.getClass() == BoundInjectionMetadata.class &&
        		((BoundInjectionMetadata)metadata).bound) {
        	beansWithBound.put(beanName, bean);
        }
        try {
            metadata.inject(bean, beanName, null);
        }
        catch (Throwable ex) {
            throw new BeanCreationException(beanName, "Injection of bound dependencies failed", ex);
        }
        // Returning true lets Spring go on to populate the bean's properties.
        return true;
    }

    /**
     * The check and the put are done under one lock, so each class's metadata is built at most
     * once even when beans are created on several threads.
     */
    private InjectionMetadata findBoundMetadata(Class<?> clazz) {
    	InjectionMetadata metadata = null;
        synchronized (this.injectionMetadataCache) {
            metadata = this.injectionMetadataCache.get(clazz);
            if (metadata == null) {
                metadata = buildBoundMetadata(clazz);
                this.injectionMetadataCache.put(clazz, metadata);
            }
        }
        return metadata;
    }

    /**
     * Walks from the given class up through its superclasses, stopping before Object, and collects
     * one element per valid bound method.
     */
    private InjectionMetadata buildBoundMetadata(final Class<?> clazz) {
        LinkedList<InjectionMetadata.InjectedElement> elements = new LinkedList<InjectionMetadata.InjectedElement>();
        Class<?> targetClass = clazz;

        do {
            final LinkedList<InjectionMetadata.InjectedElement> currElements =
                    new LinkedList<InjectionMetadata.InjectedElement>();
            for (Method method : targetClass.getDeclaredMethods()) {
                Method bridgedMethod = BridgeMethodResolver.findBridgedMethod(method);
                Annotation annotation = (BridgeMethodResolver.isVisibilityBridgeMethodPair(method, bridgedMethod) ?
                        findBoundAnnotation(bridgedMethod) : findBoundAnnotation(method));
                // Keeps a superclass method only if the given class does not override it, so an
                // overridden method is not called twice; for a visibility bridge, the annotation
                // is read from the bridged method.
                if (annotation != null && method.equals(ClassUtils.getMostSpecificMethod(method, clazz))) {
                    if (Modifier.isStatic(method.getModifiers())) {
                        if (logger.isWarnEnable()) {
                        	logger.warn("Autowired annotation is not supported on static methods: " + method);
                        }
                    } else if (method.getParameterTypes().length == 0) {
                        if (logger.isWarnEnable()) {
                        	logger.warn("Bound annotation should be used on methods with actual parameters: " + method);
                        }
                    } else {
                        // The property descriptor is only set when the method is a bean setter,
                        // and it may be null.
                        PropertyDescriptor pd = BeanUtils.findPropertyForMethod(method);
                        currElements.add(new BoundMethodElement(method, pd));
                    }
                }
            }
            // Each superclass's elements are put in front. If B extends A and A declares m1 while
            // B declares m2, the order is [m1, m2], so superclass methods run first.
            elements.addAll(0, currElements);
            targetClass = targetClass.getSuperclass();
        }
        while (targetClass != null && targetClass != Object.class);

        return new BoundInjectionMetadata(clazz, elements, !elements.isEmpty());
    }

    /**
     * Returns the first annotation found, following the order of boundAnnotationTypes, or null if
     * there is none.
     */
    private Annotation findBoundAnnotation(AccessibleObject ao) {
        for (Class<? extends Annotation> type : this.boundAnnotationTypes) {
            Annotation annotation = ao.getAnnotation(type);
            if (annotation != null) {
                return annotation;
            }
        }
        return null;
    }

    /**
     * Carries the bound flag next to the elements, so postProcessAfterInstantiation can decide
     * whether to remember the bean.
     */
    private class BoundInjectionMetadata extends InjectionMetadata {

        private final boolean bound;

        public BoundInjectionMetadata(Class<?> targetClass, Collection<InjectedElement> elements, boolean bound) {
            super(targetClass, elements);
            this.bound = bound;
        }

    }
    /**
     * One bound method. targetType is its first parameter type, used to look up the beans to pass
     * in.
     */
    private class BoundMethodElement extends InjectionMetadata.InjectedElement {

    	/**
    	 * Volatile, and written after cachedMethodArguments, so a thread that reads true also sees
    	 * the cached array.
    	 */
    	private volatile boolean cached = false;
    	private final Class<?> targetType;
    	private Object[] cachedMethodArguments;

    	public BoundMethodElement(Method method, PropertyDescriptor pd) {
            super(method, pd);
            this.targetType = method.getParameterTypes()[0];
        }

    	/**
    	 * Calls the method only if it has exactly one parameter that accepts the event object's
    	 * class; otherwise it does nothing. Invocation errors are logged rather than thrown, so
    	 * one method cannot stop the event from reaching the others.
    	 */
    	@SuppressWarnings({ "rawtypes", "unchecked" })
		private void invokeWithEventObject(Object bean, Object eventObject) {
            Method method = (Method) this.member;
            ReflectionUtils.makeAccessible(method);
            if (method.getParameterTypes().length == 1 && method.getParameterTypes()[0].isAssignableFrom(eventObject.getClass())) {
            	if (logger.isDebugEnable()) {
            		logger.debug(MessageFormat.format("Invoke method {0} with bean {1} on arguments {2}",
                            method.getName(), bean.getClass().getName(), eventObject.getClass().getName()));
            	}

            	try {
            		method.invoke(bean, eventObject);
            	} catch (Exception ex) {
            		logger.error(MessageFormat.format("Fail to invoke method {0} with bean {1} on arguments {2}",
                            method.getName(), bean.getClass().getName(), eventObject.getClass().getName()), ex);
            	}
            }
    	}

    	/**
    	 * On first use, looks up every factory bean of targetType and caches them, then calls the
    	 * method once per bean with that bean as its only argument.
    	 */
    	@SuppressWarnings({ "rawtypes", "unchecked" })
		private void invokeWithBeanContext(Object bean, String beanName) throws Throwable {
    		Method method = (Method) this.member;

            try {
            	Object[] arguments = null;

            	// Double-checked lock: only the first caller queries the factory, and later
            	// callers reuse the cached array.
            	if (cached) {
            		arguments = cachedMethodArguments;
            	} else {
            		synchronized (this) {
            			if (!cached) {
            				Map<String, ?> beans = beanFactory.getBeansOfType(targetType);
            				if (logger.isDebugEnable()) {
            					logger.debug(MessageFormat.format("Binding method {0} with beans {1}",
                                        method.getName(), beans.keySet()));
            				}

            				// An empty result caches null, so this method is never called for any
            				// later bean of this class either.
            				if (!beans.isEmpty()) {
            					arguments = new Object[beans.size()];
            					int i = 0;
            					for (Map.Entry<String, ?> entry : beans.entrySet()) {
            						arguments[i++] = entry.getValue();
            					}
            					cachedMethodArguments = arguments;
            				} else {
            					cachedMethodArguments = null;
            				}
            				cached = true;
            			}
            		}
            	}

            	// A null arguments array means no beans matched, and the call is skipped without
            	// error.
            	if (arguments != null) {
            		ReflectionUtils.makeAccessible(method);
            		for (Object arg : arguments) {
            			method.invoke(bean, arg);
            		}
            	}
            }
    		catch (InvocationTargetException ex) {
                // Unwraps reflection failures so the caller sees the exception the method itself
                // threw; every other failure is wrapped as a BeanCreationException.
                throw ex.getTargetException();
            }
    		catch (Throwable ex) {
    			throw new BeanCreationException("Could not autowire method: " + method, ex);
    		}
    	}

        /**
         * Uses the event path when pvs holds the marker property; otherwise it resolves arguments
         * from the bean factory.
         */
        @Override
        protected void inject(Object bean, String beanName, PropertyValues pvs) throws Throwable {
        	if (pvs != null && pvs.getPropertyValue(PROP_REGISTER_EVENT_OBJECT) != null) {
        		invokeWithEventObject(bean, pvs.getPropertyValue(PROP_REGISTER_EVENT_OBJECT).getValue());
        	} else {
        		invokeWithBeanContext(bean, beanName);
        	}
        }
    }

	/**
	 * For each remembered bean, passes the event source through a fresh property set and runs the
	 * bean's cached metadata on it.
	 */
	@Override
	public void onApplicationEvent(ApplicationEvent event) {
		if (logger.isDebugEnable()) {
			logger.debug("on bean register event: " + event);
		}

		for (Map.Entry<String, Object> entry : beansWithBound.entrySet()) {
			Object bean = entry.getValue();
			if (logger.isDebugEnable()) {
				logger.debug("injecting bean event: " + event + ", bean class is " + bean.getClass().getName());
			}

	        MutablePropertyValues pvs = new MutablePropertyValues();
	        pvs.add(PROP_REGISTER_EVENT_OBJECT, event.getSource());

			InjectionMetadata metadata = findBoundMetadata(bean.getClass());
			// Failures are logged for each bean, so one failing bean does not stop the event from
			// reaching the rest.
			try {
				metadata.inject(bean, entry.getKey(), pvs);
			} catch (Throwable ex) {
				logger.error(MessageFormat.format("Fail to inject bean {0}.", bean.getClass().getName()), ex);
			}
		}
	}

	/**
	 * Uses an exact class match, so subclasses of BeanRegisterEvent are not delivered here.
	 */
	@Override
	public boolean supportsEventType(Class<? extends ApplicationEvent> eventType) {
		if (eventType == BeanRegisterEvent.class) {
			return true;
		}
		return false;
	}

	/**
	 * Accepts events from any source type.
	 */
	@Override
	public boolean supportsSourceType(Class<?> sourceType) {
		return true;
	}
}
