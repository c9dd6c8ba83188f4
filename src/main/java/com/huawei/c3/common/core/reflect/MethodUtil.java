package com.huawei.c3.common.core.reflect;

/**
 * 方法工具
 */
public class MethodUtil {

	/**
	 * 判断类或其父类(Object除外)是否声明了equals(Object)
	 * @param clazz 类
	 * @return 返回结果
	 */
	public static boolean hasEqualsMethod(Class<?> clazz) {
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				c.getDeclaredMethod("equals", Object.class);
				return true;
			} catch (NoSuchMethodException e) {
				// not declared here, try the superclass
			}
		}
		return false;
	}
}
