package com.huawei.cloudcube.common.log;

import com.huawei.c3.common.core.support.log.DefaultAppRuntimeLog;

import java.lang.reflect.Constructor;

/**
 * <p>
 * LogFactory.java
 * </p>
 * 日志工厂,所有日志获取都需要通过工厂获取
 */
public abstract class LogFactory
{

    private static Object createObject(final String className,
        final String moduleName,
        final boolean isModule)
    {
        Object object = null;
        // Any Exception ends in a null return: a missing class, no matching constructor, or a
        // constructor that throws. So every get*Log method built on this can return null, and
        // callers should check. Errors such as NoClassDefFoundError are not caught and still
        // propagate.
        try
        {
            // Classes are looked up through the loader that loaded LogFactory, so implementations
            // must be visible to that loader.
            ClassLoader cl = LogFactory.class.getClassLoader();
            Class<?> aClass = cl.loadClass(className);

            // The implementation must have a public constructor taking (String, boolean). The
            // boolean says whether the name is a module name (true) or a class name (false).
            Constructor<?> constructor = aClass.getConstructor(String.class, boolean.class);
            object = constructor.newInstance(moduleName, isModule);
        }
        catch (Exception e)
        {
            // 日志实现类不存在或无法实例化时返回null
        }
        return object;
    }

    private static String getModuleName(final Class<?> clazz)
    {
        // A null class gives a null module name, which is still passed to the implementation's
        // constructor.
        return clazz != null ? clazz.getName() : null;
    }

    /** 
     * 按类获取调试日志
     *
     * @param clazz 使用日志的类
     * @return DebugLog 接口
     */
    public static DebugLog getDebugLog(final Class<?> clazz)
    {
        // Class-based loggers are named by the fully qualified class name.
        String moduleName = LogFactory.getModuleName(clazz);
        // Casting null succeeds, but a loaded class that does not implement DebugLog fails here
        // with ClassCastException, outside the catch in createObject.
        return (DebugLog)createObject("com.huawei.c3.common.core.support.log.DefaultDebugLog", moduleName, false);
    }

    /** 
     * 按模块名获取调试日志
     *
     * @param moduleName 模块名
     * @return DebugLog 接口
     */
    public static DebugLog getDebugLog(final String moduleName)
    {
        // The name is taken as given and flagged as a module name.
        return (DebugLog)createObject("com.huawei.c3.common.core.support.log.DefaultDebugLog", moduleName, true);
    }

    /** 
     * 按类获取接口日志
     *
     * @param clazz 使用日志的类
     * @return InterfaceLog 接口
     */
    public static InterfaceLog getInterfaceLog(final Class<?> clazz)
    {
        String moduleName = LogFactory.getModuleName(clazz);
        return (InterfaceLog)createObject("com.huawei.c3.common.core.support.log.DefaultInterfaceLog",
            moduleName,
            false);
    }

    /** 
     * 按模块名获取接口日志
     *
     * @param moduleName 模块名
     * @return InterfaceLog 接口
     */
    public static InterfaceLog getInterfaceLog(final String moduleName)
    {
        return (InterfaceLog)createObject("com.huawei.c3.common.core.support.log.DefaultInterfaceLog",
            moduleName,
            true);
    }

    /** 
     * 按类获取操作日志
     *
     * @param clazz 使用日志的类
     * @return OperationLog 接口
     */
    public static OperationLog getOperationLog(final Class<?> clazz)
    {
        String moduleName = LogFactory.getModuleName(clazz);
        return (OperationLog)createObject("com.huawei.c3.common.core.support.log.DefaultOperationLog",
            moduleName,
            false);
    }

    /** 
     * 按模块名获取操作日志
     *
     * @param moduleName 模块名
     * @return OperationLog 接口
     */
    public static OperationLog getOperationLog(final String moduleName)
    {
        return (OperationLog)createObject("com.huawei.c3.common.core.support.log.DefaultOperationLog",
            moduleName,
            true);
    }

    /** 
     * 按类获取运行日志
     *
     * @param clazz 使用日志的类
     * @return RuntimeLog 接口
     */
    public static RuntimeLog getRuntimeLog(final Class<?> clazz)
    {
        String moduleName = LogFactory.getModuleName(clazz);
        return (RuntimeLog)createObject("com.huawei.c3.common.core.support.log.DefaultRuntimeLog",
            moduleName,
            false);
    }

    /** 
     * 按模块名获取运行日志
     *
     * @param moduleName 模块名
     * @return RuntimeLog 接口
     */
    public static RuntimeLog getRuntimeLog(final String moduleName)
    {
        return (RuntimeLog)createObject("com.huawei.c3.common.core.support.log.DefaultRuntimeLog",
            moduleName,
            true);
    }

    /** 
     * 按类获取用户日志
     *
     * @param clazz 使用日志的类
     * @return UserLog 接口
     */
    public static UserLog getUserLog(final Class<?> clazz)
    {
        String moduleName = LogFactory.getModuleName(clazz);
        return (UserLog)createObject("com.huawei.c3.common.core.support.log.DefaultUserLog", moduleName, false);
    }

    /** 
     * 按模块名获取用户日志
     *
     * @param moduleName 模块名
     * @return UserLog 接口
     */
    public static UserLog getUserLog(final String moduleName)
    {
        return (UserLog)createObject("com.huawei.c3.common.core.support.log.DefaultUserLog", moduleName, true);
    }

    /** 
     * 按类获取安全日志
     *
     * @param clazz 使用日志的类
     * @return SecurityLog 接口
     */
    public static SecurityLog getSecurityLog(final Class<?> clazz)
    {
        String moduleName = LogFactory.getModuleName(clazz);
        return (SecurityLog)createObject("com.huawei.c3.common.core.support.log.DefaultSecurityLog",
            moduleName,
            false);
    }

    /** 
     * 按模块名获取安全日志
     *
     * @param moduleName 模块名
     * @return SecurityLog 接口
     */
    public static SecurityLog getSecurityLog(final String moduleName)
    {
        return (SecurityLog)createObject("com.huawei.c3.common.core.support.log.DefaultSecurityLog",
            moduleName,
            true);
    }
    
    /** 
     * 按类获取性能日志
     *
     * @param clazz 使用日志的类
     * @return ProfileLog 接口
     */
    public static ProfileLog getProfileLog(final Class<?> clazz)
    {
        String moduleName = LogFactory.getModuleName(clazz);
        return (ProfileLog)createObject("com.huawei.c3.common.core.support.log.DefaultProfileLog", moduleName, false);
    }

    /** 
     * 按模块名获取性能日志
     *
     * @param moduleName 模块名
     * @return ProfileLog 接口
     */
    public static ProfileLog getProfileLog(final String moduleName)
    {
        return (ProfileLog)createObject("com.huawei.c3.common.core.support.log.DefaultProfileLog", moduleName, true);
    }
    
    /**
     * 获取应用日志对象
     * 
     * @param appId 应用id
     * @param appName 应用名称
     * @param appVersion 应用版本
     * @return AppRuntimeLog 返回日志对象
     */
    public static AppRuntimeLog getAppRuntimeLog(final String appId, final String appName, final String appVersion)
    {
        // This is built directly rather than by reflection, so unlike the other getters it never
        // returns null.
        return new DefaultAppRuntimeLog(appId, appName, appVersion);
    }
}
