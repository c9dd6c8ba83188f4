package com.huawei.c3.common.core.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * 类工具
 */
public class ClassUtil {
	
	/**
	 * 判断是否可访问
	 * @param member member
	 * @return 返回结果
	 */
	public static boolean isAccessible(final AccessibleObject member) {
        // A member counts as accessible when its flag is already set, or when it is a Member that
        // is public, declared in a public class and not final. Such members skip setAccessible.
        return member.isAccessible() || (Member.class.isInstance(member) && isNonFinalPublicMember((Member) member));
    }

	/**
	 * 判断是公有的
	 * @param member member
	 * @return 返回结果
	 */
    public static boolean isNonFinalPublicMember(final Member member) {
        return Modifier.isPublic(member.getModifiers()) && Modifier.isPublic(member.getDeclaringClass().getModifiers())
                && !Modifier.isFinal(member.getModifiers());
    }
    
    /**
     * 确保可以访问
     * @param member member
     * @return 返回对象
     */
	public static <T extends AccessibleObject> T ensureAccessible(final T member) {
		// Returns the same object it was given, so calls can be chained. The flag is changed only
		// when the check above fails.
		if (isAccessible(member))
			return member;
		// setAccessible runs inside doPrivileged so the permission check is made against this
		// class's protection domain rather than the caller's. Where it is refused, as on Java 9+
		// for JDK classes (InaccessibleObjectException), the member is returned as it is.
		AccessController.doPrivileged(new PrivilegedAction<Object>() {
			public Object run() {
				try {
					member.setAccessible(true);
				} catch (RuntimeException e) {
					// a later get or set on the member reports the refusal
				}
				return Void.class;
			}
		});
		return member;
	}

	/**
	 * 显式不相等
	 * @param value value
	 * @param otherValue other
	 * @return 返回结果
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static boolean explicitlyUnequal(Object value, Object otherValue) {
		// Identical references, including two nulls, are never unequal, and exactly one null
		// always is. Comparable takes precedence over equals, and values with neither count as
		// equal.
		if (value == otherValue)
			return false;
		else if (value == null || otherValue == null)
			return true;
		else if (value instanceof Comparable)
			return ((Comparable) value).compareTo(otherValue) != 0;
		else if (MethodUtil.hasEqualsMethod(value.getClass()))
			return !value.equals(otherValue);
		else
			return false;
	}

	/**
	 * 获得注解
	 * @param annotations 注解
	 * @param annotationType 类
	 * @return 返回对象
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getAnnotation(Annotation[] annotations, Class<T> annotationType) {
		// Only an exact annotation type matches. Returns null when nothing matches.
		for (Annotation annot : annotations) {
			if (annot.annotationType().equals(annotationType))
				return (T) annot;
		}
		return null;
	}
}
