/*
 * Reflection helpers that collect a class's fields, read and write field values, and turn strings
 * into primitive, wrapper, BigInteger or String values. Field collection walks the superclass
 * chain and makes each field accessible on the way. The string conversions look the target type up
 * in classMap and switch on the resulting ClassEnum, so a type missing from that map yields null
 * or leaves the field untouched. Separate checks decide whether a class or a type name counts as a
 * basic type.
 */
package com.huawei.c3.common.core.reflect;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 字段工具
 */
public class FieldUtil {
	/**
	 * 输出日志对象
	 */
	protected final static DebugLog debugLog = LogFactory.getDebugLog(FieldUtil.class);
	
	/**
	 * 类型映射关系集合
	 */
	protected final static HashMap<Class<?>, ClassEnum> classMap = new HashMap<Class<?>, ClassEnum>();
	static {
		// Each wrapper and its primitive get separate constants, so a lookup tells int from
		// Integer; String and BigInteger have one entry each, and any other type maps to nothing.
		classMap.put(Integer.class, ClassEnum.Integer);
		classMap.put(Short.class, ClassEnum.Short);
		classMap.put(Byte.class, ClassEnum.Byte);
		classMap.put(Long.class, ClassEnum.Long);
		classMap.put(Float.class, ClassEnum.Float);
		classMap.put(Double.class, ClassEnum.Double);
		classMap.put(Character.class, ClassEnum.Character);
		classMap.put(Boolean.class, ClassEnum.Boolean);
		classMap.put(BigInteger.class, ClassEnum.BigInteger);
		classMap.put(String.class, ClassEnum.String);
		classMap.put(char.class, ClassEnum.raw_char);
		classMap.put(byte.class, ClassEnum.raw_byte);
		classMap.put(boolean.class, ClassEnum.raw_boolean);
		classMap.put(int.class, ClassEnum.raw_int);
		classMap.put(short.class, ClassEnum.raw_short);
		classMap.put(double.class, ClassEnum.raw_double);
		classMap.put(long.class, ClassEnum.raw_long);
		classMap.put(float.class, ClassEnum.raw_float);
	}

	/**
	 * 获取所有字段
	 * @param clazz clazz
	 * @return 返回信息
	 */
	public static List<Field> getAllFields(Class<?> clazz) {
		List<Field> result = new LinkedList<Field>();
		FieldUtil.fetchAllClassFileds(clazz, result);
		// The list is read-only, and every field in it has been made accessible where the JVM allows it.
		return Collections.unmodifiableList(result);
	}

	/**
	 * 获取自身字段
	 * @param clazz clazz
	 * @return 获取list
	 */
	public static List<Field> getSelfFields(Class<?> clazz) {
		// Only fields declared on the class itself, without superclass fields, each made
		// accessible where allowed.
		List<Field> result = new LinkedList<Field>();
		FieldUtil.getSelfFileds(clazz, result);
		return Collections.unmodifiableList(result);
	}

	/**
	 * 获取所有字段
	 * @param clazz clazz
	 * @param fList fList
	 */
	public static void fetchAllClassFileds(Class<?> clazz, List<Field> fList) {
		// Recurses to the top superclass below Object before adding the class's own fields, so for
		// B extends A the list holds A's fields and then B's; interfaces are not walked, and
		// fields are appended to fList rather than replacing its contents.
		Class<?> superClazz = clazz.getSuperclass();
		if (superClazz != null && !superClazz.getName().equalsIgnoreCase(Object.class.getName())) {
			FieldUtil.fetchAllClassFileds(superClazz, fList);
		}
		FieldUtil.getSelfFileds(clazz, fList);
	}

	/**
	 * 获取自身字段
	 * @param clazz clazz
	 * @param fList fList
	 */
	public static void getSelfFileds(Class<?> clazz, List<Field> fList) {
		// getDeclaredFields returns private and static fields as well, in no particular order.
		for (Field field : clazz.getDeclaredFields()) {
			ClassUtil.ensureAccessible(field);
			fList.add(field);
		}
	}

	/**
	 * 获取字段值
	 * @param field 字段
	 * @param target 目标
	 * @return 返回结果
	 */
	public static Object getFieldValue(final Field field, final Object target) {
		// Any IllegalAccessException, for instance after setAccessible was refused, is rethrown
		// unchecked as IllegalStateException.
		ClassUtil.ensureAccessible(field);
		try {
			return field.get(target);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Unable to access field.", e);
		}
	}

	/**
	 * 设置字段值
	 * @param field 字段
	 * @param target 目标
	 * @param value 值
	 */
	public static void setFieldValue(final Field field, final Object target, final Object value) {
		// A null value is skipped rather than written, so this can never clear a field to null.
		if (value == null)
			return;
		ClassUtil.ensureAccessible(field);
		try {
			field.set(target, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Unable to access field.", e);
		}
	}

	/**
	 * 是否基本类型数组
	 * @param classInfo 类型名
	 * @return 是否基本类型数组
	 */
	public static boolean isBaseType(String classInfo) {
		// A plain substring test: the name must contain a bracket and one of the primitive words
		// anywhere, so "int[]" and "byte[][]" give true while "int" gives false.
		int cLen = classInfo.indexOf("[");
		boolean isArray = cLen > -1;
		boolean isPrimary = classInfo.indexOf("byte") > -1 || classInfo.indexOf("short") > -1 || classInfo.indexOf("int") > -1 || classInfo.indexOf("long") > -1 || classInfo.indexOf("double") > -1 || classInfo.indexOf("char") > -1 || classInfo.indexOf("boolean") > -1 || classInfo.indexOf("float") > -1;
		if (isArray && isPrimary)
			return true;
		return false;
	}

	/**
	 * 初始化基本化类型
	 * @param parClazz clazz
	 * @return 返回结果
	 */
	public static Object initPrimitive(Class<?> parClazz) {
		// Returns a fixed default per type: zero of the right width for numbers, the character
		// '0', true for booleans and BigInteger.ONE; String and unmapped types get null.
		ClassEnum classType = classMap.get(parClazz);
		if (classType != null) {
			switch (classType) {
			case Integer:
			case raw_int:
				return 0;
			case Short:
			case raw_short:
				return (short) 0;
			case Byte:
			case raw_byte:
				return (byte) 0;
			case Long:
			case raw_long:
				return (long) 0;
			case Float:
			case raw_float:
				return (float) 0;
			case Double:
			case raw_double:
				return (double) 0;
			case Character:
			case raw_char:
				return '0';
			case Boolean:
			case raw_boolean:
				return true;
			case BigInteger:
				return BigInteger.ONE;
			}
		}
		return null;
	}

	/**
	 * 设置原始类型
	 * @param object object
	 * @param value value
	 * @return 返回结果
	 */
	public static Object setPrimitive(Object object, Object value) {
		// getClass returns a wrapper class, never a primitive one, so only the wrapper, BigInteger
		// and String entries of classMap can match here.
		if (object != null && value != null)
			return setPrimitive(object.getClass(), value);
		return null;
	}

	/**
	 * 设置原始类型
	 * @param type 类型
	 * @param value 值
	 * @return 返回结果
	 */
	public static Object setPrimitive(Class<?> type, Object value) {
		if (type != null && value != null) {
			ClassEnum classType = classMap.get(type);
			if (classType == null)
				return null;
			return setPrimitive1(classType, value);
		}
		return null;
	}

	/**
	 * 设置原始类型1
	 * @param classType classType
	 * @param value value
	 * @return 返回结果
	 */
	private static Object setPrimitive1(ClassEnum classType, Object value){
		// The value must be a String or the cast throws ClassCastException; for example Integer
		// with "42" gives 42, a non-numeric string throws NumberFormatException, an empty string
		// makes charAt(0) throw, and String returns the value unchanged.
		switch (classType) {
		case Integer:
		case raw_int:
			return Integer.valueOf((String) value);
		case Short:
		case raw_short:
			return Short.valueOf((String) value);
		case Byte:
		case raw_byte:
			return Byte.valueOf((String) value);
		case Long:
		case raw_long:
			return Long.valueOf((String) value);
		case Float:
		case raw_float:
			return Float.valueOf((String) value);
		case Double:
		case raw_double:
			return Double.valueOf((String) value);
		case Character:
		case raw_char:
			return ((String) value).charAt(0);
		case Boolean:
		case raw_boolean:
			return Boolean.valueOf((String) value);
		case BigInteger:
			return new BigInteger((String) value);
		case String:
			return value;
		}
		return null;
	}

	/**
	 * 是否包含接口
	 * @param interfs interfs
	 * @param dest dest
	 * @return 返回结果
	 */
	public static boolean containInterface(Class<?>[] interfs, Class<?> dest) {
		// Matches by equality only, so a subinterface or implementing class of dest does not
		// count.
		for (Class<?> aInter : interfs)
			if (aInter.equals(dest))
				return true;
		return false;
	}
	/**
	 * 判断指定的对象类型是否基本的类型
	 * @param clazzType 类型
	 * @return 是否为基本类型
	 */
	public static boolean isPrimitiveType(Class<?> clazzType) {
		// True for every primitive class, including void, for the wrappers Integer, Short, Long,
		// Float, Double, Character, Byte and Boolean, and for BigInteger; String gives false.
		boolean isSingle = isSingleType(clazzType);
		if(!isSingle)
			isSingle = isComplexType(clazzType);
		return isSingle;
	}
	
	/**
	 * 判断单个类型
	 * @param clazzType clazzType
	 * @return 返回结果
	 */
	private static boolean isSingleType(Class<?> clazzType){
		boolean isSingle = clazzType.isPrimitive();
		if(!isSingle){
			isSingle = clazzType.equals(Integer.class);
			if(!isSingle){
				isSingle = clazzType.equals(Short.class);
				if(!isSingle){
				    isSingle = clazzType.equals(Long.class);
				}
			}
		}
		return isSingle;
	}

	/**
	 * 判断其他包装类型
	 * @param clazzType clazzType
	 * @return 返回结果
	 */
	private static boolean isComplexType(Class<?> clazzType){
		boolean isSingle = clazzType.equals(Float.class);
		if(!isSingle){
			isSingle = clazzType.equals(Double.class);
			if(!isSingle){
				isSingle = clazzType.equals(Character.class);
				if(!isSingle){
					isSingle = clazzType.equals(Byte.class);
					if(!isSingle){
						isSingle = clazzType.equals(Boolean.class);
						if(!isSingle){
							isSingle = clazzType.equals(BigInteger.class);
						}
					}
				}
			}
		}
		return isSingle;
	}
	/**
	 * 判断指定的类对象是否基本的类型
	 * @param clazz clazz
	 * @return 是否为基本类型
	 */
	public static boolean isPrimitiveClassType(Class<?> clazz) {
		// Compares the simple name ignoring case, so Boolean, Byte, Short, Long, Float and Double
		// match like their primitives, but Integer and Character do not match "int" or "char", and
		// a class from any package with such a simple name counts.
		String type = clazz.getSimpleName();
		boolean isSingle = isSingleType(type);
		if(!isSingle)
			isSingle = isComplexType(type);
		return isSingle;
	}

	/**
	 * 判断单类型
	 * @param type type
	 * @return 单类型
	 */
	private static boolean isSingleType(String type){
		boolean isSingle = type.equalsIgnoreCase("int");
		if(!isSingle){
			isSingle = type.equalsIgnoreCase("boolean");
			if(!isSingle){
				isSingle = type.equalsIgnoreCase("byte");
				if(!isSingle){
					isSingle = type.equalsIgnoreCase("char");
				}
			}
		}
		return isSingle;
	}
	
	/**
	 * 判断其他基本类型名
	 * @param type type
	 * @return 返回结果
	 */
	private static boolean isComplexType(String type){
		boolean isSingle = type.equalsIgnoreCase("short");
		if(!isSingle){
			isSingle = type.equalsIgnoreCase("long");
			if(!isSingle){
				isSingle = type.equalsIgnoreCase("float");
				if(!isSingle){
					isSingle = type.equalsIgnoreCase("double");
				}
			}
		}
		return isSingle;
	}
	
	/**
	 * 设置帕斯卡类型值
	 * @param object object
	 * @param field field
	 * @param value value
	 * @throws IllegalArgumentException ex
	 * @throws IllegalAccessException ex
	 */
	public static void setPascalString(Object object, Field field, String value)throws IllegalArgumentException, IllegalAccessException {
		// Unlike the other setters this does not call ensureAccessible, so the field must already
		// be accessible or set throws IllegalAccessException.
		if (value == null)
			return;
		field.set(object, value);
	}

	/**
	 * 按类型解析字符串并设置字段值
	 * @param object object
	 * @param field field
	 * @param aType aType
	 * @param value value
	 * @throws IllegalAccessException 访问异常
	 * @throws NumberFormatException 数据格式不对
	 */
	public static void setPrimitiveValue(Object object, Field field, Class<?> aType, Object value)throws IllegalAccessException, NumberFormatException {
		if (value == null)
			return;
		// value must be a String; aType, not the field's declared type, chooses the parse, and an
		// unmapped aType returns without writing anything.
		String oriValue = (String)value;
		ClassEnum classType = classMap.get(aType);
		if (classType == null)
			return;
		ClassUtil.ensureAccessible(field);
		// Boxed values passed to set are unwrapped for primitive fields, so raw_int works through
		// set; raw_byte and raw_short use the typed setters instead. Types not handled here go to
		// setOtherPrimitive.
		switch (classType) {
		case Integer:
		case raw_int:
			field.set(object, Integer.valueOf(oriValue));
			return;
		case Short:
			field.set(object, Short.valueOf(oriValue));
			return;
		case Byte:
			field.set(object, Byte.valueOf(oriValue));
			return;
		case Character:
		case raw_char:
			field.set(object, oriValue.charAt(0));
			return;
		case Boolean:
		case raw_boolean:
			field.set(object, Boolean.valueOf(oriValue));
			return;
		case String:
			field.set(object, oriValue);
			return;
		case raw_byte:
			field.setByte(object, Byte.valueOf(oriValue));
			return;
		case raw_short:
			field.setShort(object, Short.valueOf(oriValue));
			return;
		default:
			setOtherPrimitive(object, field, aType, value);
		}
	}
	
	/**
	 * 处理其他基本数据
	 * @param object object
	 * @param field field
	 * @param aType aType
	 * @param value value
	 * @throws IllegalAccessException ex
	 * @throws NumberFormatException ex
	 */
	private static void setOtherPrimitive(Object object, Field field, Class<?> aType, Object value)
			throws IllegalAccessException, NumberFormatException {
		String oriValue = (String) value;
		// Only the seven constants not handled by the caller reach here, each with a case, and
		// classMap is non-null for them because the caller already returned on a missing entry.
		ClassEnum classType = classMap.get(aType);
		switch (classType) {
		case Long:
			field.set(object, Long.valueOf(oriValue));
			return;
		case Float:
			field.set(object, Float.valueOf(oriValue));
			return;
		case Double:
			field.set(object, Double.valueOf(oriValue));
			return;
		case BigInteger:
			field.set(object, new BigInteger(oriValue));
			return;
		case raw_double:
			field.setDouble(object, Double.valueOf(oriValue));
			return;
		case raw_long:
			field.setLong(object, Long.valueOf(oriValue));
			return;
		case raw_float:
			field.setFloat(object, Float.valueOf(oriValue));
			return;
		}
	}

	/**
	 * 类型定义
	 * 
	 */
	enum ClassEnum {
		/**
		 * Constants prefixed raw_ stand for primitive types, the others for wrapper classes,
		 * BigInteger and String, matching the entries in classMap.
		 */
		Integer, Short, Byte, Long, Float, Double, Character, Boolean, BigInteger, String, raw_char, raw_byte, raw_boolean, raw_int, raw_short, raw_double, raw_long, raw_float
	}
	
}
