/*
 * Runs BeansLocator against a Spring context built from locator-test.xml. The context is created
 * before each test and closed after it. The cases cover lookup by type, name and resource pattern,
 * registration and removal at run time with listeners, and @Bound methods that receive both the
 * context's beans and ones registered later. The context is expected to define two Greeter beans,
 * one named "french" returning "bonjour" and one returning "hello", plus a Registry.
 */
package com.huawei.itpaas.foundation.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class BeansLocatorTest
{
    public static class Greeter implements Callable<String>
    {
        private final String word;

        public Greeter(String word)
        {
            this.word = word;
        }

        public String call()
        {
            return word;
        }
    }

    public static class Registry
    {
        final List<Callable<String>> bound = new ArrayList<Callable<String>>();

        /**
         * Each Callable bean is passed here: 782 expects the context's two greeters, and 786
         * expects a later registration appended as a third.
         */
        @Bound
        public void bind(Callable<String> greeter)
        {
            bound.add(greeter);
        }
    }

    private ClassPathXmlApplicationContext context;

    private BeansLocator locator;

    @Before
    public void start()
    {
        context = new ClassPathXmlApplicationContext("locator-test.xml");
        // The locator is fetched after the context starts, so it works against that context.
        locator = BeansLocator.getInstance();
    }

    @After
    public void stop()
    {
        context.close();
    }

    @Test
    public void looksUpBeansAndResources() throws Exception
    {
        assertTrue(locator.getBean(Greeter.class) instanceof Greeter);
        // The two greeters from the context file.
        assertEquals(2, locator.getBeans(Greeter.class).size());
        assertEquals("bonjour", ((Greeter)locator.getBeanByName("french")).call());
        // An unknown bean name gives null rather than an exception.
        assertNull(locator.getBeanByName("german"));
        assertTrue(locator.getResources("classpath*:i18n/**/en/*.properties").length > 0);
    }

    @Test
    public void registersAndRemovesBeansAtRunTime() throws Exception
    {
        final List<String> heard = new ArrayList<String>();
        locator.addListener(new BeanRegisterListener()
        {
            public void onBeanRegistered(String beanName, Object bean)
            {
                heard.add(beanName);
            }
        });
        locator.registerBean("spanish", new Greeter("hola"));
        // Registering the same name again keeps the first bean: 767 expects "hola" and 768 expects
        // the listener to have fired once.
        locator.registerBean("spanish", new Greeter("buenas"));
        @SuppressWarnings("unchecked")
        Callable<String> spanish = (Callable<String>)locator.getBeanByName("spanish");
        assertEquals("hola", spanish.call());
        assertEquals(1, heard.size());
        locator.removeBean("spanish");
        assertNull(locator.getBeanByName("spanish"));
    }

    @Test
    public void boundMethodsReceiveBeansAndLaterRegistrations() throws Exception
    {
        Registry registry = locator.getBean(Registry.class);
        HashSet<Object> words = new HashSet<Object>();
        for (Callable<String> greeter : registry.bound)
        {
            words.add(greeter.call());
        }
        assertEquals(2, registry.bound.size());
        assertTrue(words.contains("hello") && words.contains("bonjour"));
        Greeter late = new Greeter("ciao");
        locator.registerBean("italian", late);
        // The late bean reaches the bound method before registerBean returns, as the same instance
        // at index 2.
        assertSame(late, registry.bound.get(2));
    }
}
