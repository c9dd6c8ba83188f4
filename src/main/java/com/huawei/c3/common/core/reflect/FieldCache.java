/*
 * Keeps reflected fields and field types in separate caches per key. Each key owns a CacheNode of
 * two concurrent maps keyed by class; getNode creates nodes on first use, and clear or clearAll
 * empty them.
 */
package com.huawei.c3.common.core.reflect;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 字段缓存
 */
public class FieldCache {

	/**
	 * 字段
	 *
	 */
	public static class CacheNode {
		/** 字段集合 */
		public final Map<Class<?>, Field[]> fieldMap = new ConcurrentHashMap<Class<?>, Field[]>();
		/** 字段类型集合*/
		public final Map<Class<?>, Class<?>[]> fieldTypeMap = new ConcurrentHashMap<Class<?>, Class<?>[]>();
	}

	private Map<String, CacheNode> caches = new ConcurrentHashMap<String, CacheNode>();

	/**
	 * Creates and stores an empty node the first time a key is seen, so callers never get null,
	 * and clear on an unknown key also creates one.
	 */
	public CacheNode getNode(String key) {
		CacheNode node = caches.get(key);
		if (node == null) {
			node = new CacheNode();
			caches.put(key, node);
		}
		return node;
	}
	
	/**
	 * 清除缓存
	 * @param key key
	 */
	public void clear(String key){
		CacheNode node = getNode(key);
		node.fieldMap.clear();
		node.fieldTypeMap.clear();
	}
	
	public void clearAll() {
		for (CacheNode cacheNode : caches.values()) {
			cacheNode.fieldMap.clear();
			cacheNode.fieldTypeMap.clear();
		}
		caches.clear();
	}
}
