package com.huawei.cloudcube.common.util;

import java.lang.reflect.Method;

/**
 * <反射调用工具>
 * 
 */
public class ReflectionUtils
{

    /**
     * 调用方法，受检异常转为非受检异常抛出
     * 
     * @param method method
     * @param target target
     * @param args args
     * @return 方法返回值
     */
    public static Object invokeMethod(Method method, Object target, Object[] args)
    {
        return org.springframework.util.ReflectionUtils.invokeMethod(method, target, args);
    }

    /**
     * 按名字和参数类型调用目标对象的公有方法，失败时返回null而不抛出异常
     * 
     * @param name name
     * @param target target
     * @param types types
     * @param args args
     * @return 方法返回值，失败时为null
     */
    public static Object invokeMethodNoThrow(String name, Object target, Class<?>[] types, Object[] args)
    {
        try
        {
            return target.getClass().getMethod(name, types).invoke(target, args);
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
