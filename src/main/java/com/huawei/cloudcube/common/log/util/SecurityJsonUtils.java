/*
 * Turns any object graph into JSON-like text for logging, and hides values stored under configured
 * sensitive names. asJson starts one StringBuilder and passes it to acceptAny, which picks a
 * writer by runtime type. The writers for arrays, collections, maps and plain objects call
 * acceptAny again for each element, so nesting is handled by recursion on one shared builder.
 * Plain objects are read through their public getters, not their fields. The secrecyKeywords set
 * is the only state: its names are matched against map keys and field names at every depth, and
 * their values are written as ***.
 */
package com.huawei.cloudcube.common.log.util;

import com.huawei.c3.common.core.reflect.FieldUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SecurityJsonUtils {
    // 敏感词汇
    private Set<String> secrecyKeywords = new HashSet<String>();

    public void addSecrecyKeyword(String key) {
        secrecyKeywords.add(key);
    }

    public void cleanSecrecyKeyword() {
        secrecyKeywords.clear();
    }

    /**
     * Each call uses a fresh builder, so calls never share output; a null argument gives "null".
     */
    public String asJson(Object obj) {
        StringBuilder sb = new StringBuilder();
        return acceptAny(sb, obj).toString();
    }

    private StringBuilder acceptBoolean(StringBuilder sb, Boolean obj) {
        return sb.append(obj);
    }

    private StringBuilder acceptString(StringBuilder sb, String obj) {
        return sb.append("\"").append(obj).append("\"");
    }

    private StringBuilder acceptShort(StringBuilder sb, Short obj) {
        return sb.append(String.valueOf(obj));
    }

    private StringBuilder acceptInteger(StringBuilder sb, Integer obj) {
        return sb.append(String.valueOf(obj));
    }

    private StringBuilder acceptLong(StringBuilder sb, Long obj) {
        return sb.append(obj);
    }

    private StringBuilder acceptFloat(StringBuilder sb, Float obj) {
        return sb.append(obj);
    }

    private StringBuilder acceptDouble(StringBuilder sb, Double obj) {
        return sb.append(obj);
    }

    /**
     * 处理数组
     * 
     * @param sb
     * @param obj
     * @return
     */
    private StringBuilder acceptArray(StringBuilder sb, Object obj) {
        // count only decides whether a comma goes before an element. For example, int[]{1,2} is
        // read through Array.get as boxed Integers and written as [1,2].
        int count = 0;
        sb.append("[");
        for (int i = 0; i < Array.getLength(obj); i++) {
            if (count != 0) {
                sb.append(",");
            }
            acceptAny(sb, Array.get(obj, i));
            count++;
        }
        sb.append("]");
        return sb;
    }

    /**
     * 处理List及其他Collection
     * 
     * @param sb
     * @param obj
     * @return
     */
    private StringBuilder acceptList(StringBuilder sb, Collection obj) {
        int count = 0;
        sb.append("[");
        // Elements appear in the collection's own iteration order, so a HashSet may print in any
        // order.
        for (Object item : obj) {
            if (count != 0) {
                sb.append(",");
            }
            acceptAny(sb, item);
            count++;
        }
        sb.append("]");
        return sb;
    }

    /**
     * 处理Map
     * 
     * @param sb
     * @param obj
     * @return
     */
    private StringBuilder acceptMap(StringBuilder sb, Map obj) {
        sb.append("{");
        int count = 0;
        // The raw Map is cast to a typed entry set so that keys and values can be read as Object.
        for (Map.Entry<Object, Object> item : (Set<Map.Entry<Object, Object>>) obj.entrySet()) {
            if (count != 0) {
                sb.append(",");
            }
            // The key text is the key's toString(), so non-String keys are also matched against
            // keywords by their text. A null key gives "null".
            String key = String.valueOf(item.getKey());
            sb.append("\"").append(key).append("\":");

            // 如果键在敏感词汇表内，则用***代替值
            if (secrecyKeywords.contains(key)) {
                sb.append("***");
            } else {
                acceptAny(sb, item.getValue());
            }
            count++;
        }
        sb.append("}");
        return sb;
    }

    /**
     * 处理Java Enum
     * 
     * @param sb
     * @param obj
     * @return
     */
    private StringBuilder acceptEnum(StringBuilder sb, Enum obj) {
        return sb.append("\"").append(obj.name()).append("\"");
    }

    /**
     * 处理一般Object
     * 
     * @param sb
     * @param obj
     * @return
     */
    private StringBuilder acceptObject(StringBuilder sb, Object obj) {
        Class<?> clazz = obj.getClass();
        sb.append("{");
        int count = 0;

        List<Field> fields = FieldUtil.getAllFields(clazz);

        // Static fields are skipped so that only per-instance state is written; each remaining
        // field adds one name:value pair through acceptField.
        for (Field item : fields) {
            int fieldModifiers = item.getModifiers();
            if ((fieldModifiers & Modifier.STATIC) != 0) {
                continue;
            }

            if (count != 0) {
                sb.append(",");
            }
            acceptField(sb, clazz, obj, item);
            count++;
        }
        sb.append("}");
        return sb;
    }

    /**
     * 处理一般Object中的每一个field
     * 
     * @param sb
     * @param clazz
     * @param obj
     * @param field
     * @return
     */
    private StringBuilder acceptField(StringBuilder sb, Class clazz, Object obj, Field field) {
        // The name is checked before any getter is looked up, so the getter of a masked field is
        // never called.
        String key = field.getName();

        // 先输出属性名称
        sb.append("\"").append(key).append("\":");

        // 如果操作属性名称为敏感词汇，则操作结束
        if (secrecyKeywords.contains(key)) {
            return sb.append("***");
        }

        // 处理getter函数的名称
        StringBuffer methodName = new StringBuffer();
        // The getter name is built by turning the first character of the field name to upper
        // case, e.g. "name" gives getName and "URL" gives getURL.
        String items = Character.toUpperCase(key.charAt(0)) + key.substring(1);
        // boolean and Boolean fields look up isX(); all other types look up getX().
        if (field.getType() == boolean.class || field.getType() == Boolean.class) {
            methodName.append("is").append(items);
        } else {
            methodName.append("get").append(items);
        }

        // 获得对应getter函数
        Method m = null;
        try {
            // Class.getMethod finds only public methods, inherited ones included, so a field
            // without a public no-argument getter is written as ???.
            m = clazz.getMethod(methodName.toString());
        } catch (NoSuchMethodException e) {
            return sb.append("???");
        }

        // 执行getter函数
        try {
            // A getter that throws or cannot be called also gives ???. A returned value goes back
            // through acceptAny, so nested objects recurse.
            return acceptAny(sb, m.invoke(obj));
        } catch (InvocationTargetException e) {
            return sb.append("???");
        } catch (IllegalAccessException e) {
            return sb.append("???");
        }
    }

    /**
     * 处理任意Object
     * 
     * @param sb
     * @param obj
     * @return
     */
    private StringBuilder acceptAny(StringBuilder sb, Object obj) {
        // The tests run in order and the first match wins; any type not listed falls through to
        // acceptObject.
        if (obj == null) {
            return sb.append("null");
        }

        if (obj instanceof String) {
            return acceptString(sb, (String) obj);
        }
        if (obj instanceof Long) {
            return acceptLong(sb, (Long) obj);
        }
        if (obj instanceof Integer) {
            return acceptInteger(sb, (Integer) obj);
        }
        if (obj instanceof Short) {
            return acceptShort(sb, (Short) obj);
        }
        if (obj instanceof Collection) {
            return acceptList(sb, (Collection) obj);
        }
        if (obj instanceof Map) {
            return acceptMap(sb, (Map) obj);
        }
        if (obj instanceof Double) {
            return acceptDouble(sb, (Double) obj);
        }
        if (obj instanceof Float) {
            return acceptFloat(sb, (Float) obj);
        }
        if (obj instanceof Boolean) {
            return acceptBoolean(sb, (Boolean) obj);
        }
        // The enum test comes after the boxed types. instanceof also takes constants that have
        // their own class body.
        if (obj instanceof Enum) {
            return acceptEnum(sb, (Enum<?>) obj);
        }
        // isArray also covers primitive arrays such as int[], which none of the instanceof tests
        // above match.
        if (obj.getClass().isArray()) {
            return acceptArray(sb, obj);
        }
        return acceptObject(sb, obj);
    }

}
