/*
 * Serves reflection data for a class, built on first request: the declared fields of the class and
 * its superclasses, their types in the same order, and a name-to-field map built from both. The
 * cache is created in doStart and emptied in doStop, so the getters work only after doStart has
 * run. Entries sit under a node named by the class name, keyed inside it by the Class itself.
 */
package com.huawei.c3.common.core.reflect;

import com.huawei.c3.common.core.component.AbstractLifeCycle;
import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字段缓存
 */
public class FieldCacheHolder extends AbstractLifeCycle {
	/**
	 * 输出日志对象
	 */
	protected final DebugLog debugLog = LogFactory.getDebugLog(FieldCacheHolder.class);
	
	/** 字段缓存*/
	private FieldCache caches;
	
	/**
	 * 扩展字段对象，增加对象类型信息
	 *
	 */
	public static class FiledHodler {
		/**字段*/
		public Field filed;
		/**类型*/
		public Class<?> clazz;

		public FiledHodler(Field filed, Class<?> clazz) {
			this.filed = filed;
			this.clazz = clazz;
		}
	}

	/**
	 * 获取缓存字段
	 * @param clazz clazz
	 * @return 返回结果
	 */
	public Field[] getCachedFields(Class<?> clazz) {
		FieldCache.CacheNode node = caches.getNode(clazz.getName());
		Map<Class<?>, Field[]> map = node.fieldMap;
		if (!map.containsKey(clazz)) {
			List<Field> fList = new ArrayList<Field>();
			FieldUtil.fetchAllClassFileds(clazz, fList);
			map.put(clazz, fList.toArray(new Field[fList.size()]));
		}
		return map.get(clazz);
	}
	
	@Override
	public void doStart() {
		this.caches = new FieldCache();
	}
	
	@Override
	public void doStop(){
		caches.clearAll();
	}

	/**
	 * 获取缓存字段类型
	 * @param clazz clazz
	 * @param fields fields
	 * @return 返回值
	 */
	public Class<?>[] getCachedType(Class<?> clazz, Field[] fields) {
		// The types are stored on the first call for a class; later calls return that array
		// whatever fields are passed.
		FieldCache.CacheNode node = caches.getNode(clazz.getName());
		Map<Class<?>, Class<?>[]> map = node.fieldTypeMap;
		if(!map.containsKey(clazz)){
			Class<?>[] ftypes = new Class[fields.length];
			for(int i=0;i<fields.length;i++){
				ftypes[i] = fields[i].getType();
			}
			map.put(clazz, ftypes);
		}
		return map.get(clazz);
	}
	
	/**
	 * 返回字段map
	 * @param clazz clazz
	 * @return 返回map
	 */
	public Map<String, FiledHodler> getCacheFiledMap(Class<?> clazz){
		Field[] fields = getCachedFields(clazz);
		Class<?>[] ftypes = getCachedType(clazz, fields);
		Map<String, FiledHodler> map = new HashMap<String, FiledHodler>(ftypes.length);
		// Superclass fields come first, so when a subclass redeclares a name, its field is put
		// later and replaces the superclass entry in the map.
		for(int i=0;i<fields.length;i++){
			Field field = fields[i];
			Class<?> classType = ftypes[i];
			map.put(field.getName(), new FiledHodler(field, classType));
		}
		return map;
	}
}
