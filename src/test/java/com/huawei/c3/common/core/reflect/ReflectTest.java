/*
 * Tests the reflection helpers. ClassUtil.explicitlyUnequal consults only equals methods declared
 * below Object, and byte arrays print as hex. FieldUtil parses strings into fields by type, gives
 * type defaults and lists superclass fields first. The file also checks exact-type annotation
 * lookup and that FieldCache.clearAll drops its nodes.
 */
package com.huawei.c3.common.core.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.c3.common.core.lang.C3Object;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ReflectTest {

	/**
	 * Declares equals on v, which is what explicitlyUnequal looks for.
	 */
	static class WithEquals {
		final int v;

		WithEquals(int v) {
			this.v = v;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof WithEquals && ((WithEquals) o).v == v;
		}

		@Override
		public int hashCode() {
			return v;
		}
	}

	static class SubOfWithEquals extends WithEquals {
		SubOfWithEquals(int v) {
			super(v);
		}
	}

	@Test
	public void explicitlyUnequalUsesEqualsOnlyWhereDeclared() {
		assertTrue(ClassUtil.explicitlyUnequal(new WithEquals(1), new WithEquals(2)));
		assertFalse(ClassUtil.explicitlyUnequal(new WithEquals(1), new WithEquals(1)));
		// The subclass declares no equals itself, so its inherited one must be found and used.
		assertTrue(ClassUtil.explicitlyUnequal(new SubOfWithEquals(1), new SubOfWithEquals(2)));
		// Only Object's equals is available here, so the objects do not count as explicitly
		// unequal.
		assertFalse(ClassUtil.explicitlyUnequal(new Object(), new Object()));
	}

	@Test
	public void byteArrayPrintsAsHexInBraces() {
		// Each byte gives two lowercase hex digits, and 0xff gives "ff".
		assertEquals("{00ff1a}", C3Object.toString(new byte[] {0, (byte) 0xff, 0x1a}));
	}

	static class Base {
		int count;
		long size;
	}

	static class Target extends Base {
		boolean on;
		char letter;
		BigInteger big;
		String name;
	}

	/**
	 * getDeclaredField searches only Target, so this helper reaches Target's own fields and not
	 * Base's.
	 */
	private static void set(Object target, String field, String value) throws Exception {
		Field f = Target.class.getDeclaredField(field);
		FieldUtil.setPrimitiveValue(target, f, f.getType(), value);
	}

	@Test
	public void setPrimitiveValueParsesByType() throws Exception {
		Target target = new Target();
		for (Field f : FieldUtil.getAllFields(Target.class)) {
			// Field on gets "true" and every other field gets "7"; letter and name are then
			// overwritten below.
			FieldUtil.setPrimitiveValue(target, f, f.getType(), f.getName().equals("on") ? "true" : "7");
		}
		set(target, "letter", "xy");
		set(target, "name", "n");
		assertEquals(7, target.count);
		assertEquals(7L, target.size);
		assertTrue(target.on);
		// A char field takes the first character of the text, so "xy" gives 'x'.
		assertEquals('x', target.letter);
		assertEquals(BigInteger.valueOf(7), target.big);
		assertEquals("n", target.name);
	}

	@Test
	public void initPrimitiveAndFieldOrder() {
		assertEquals(0, FieldUtil.initPrimitive(int.class));
		assertEquals(0L, FieldUtil.initPrimitive(Long.class));
		// The char default is the digit '0', and boolean defaults to TRUE; neither is the JVM zero
		// value.
		assertEquals('0', FieldUtil.initPrimitive(char.class));
		assertEquals(Boolean.TRUE, FieldUtil.initPrimitive(boolean.class));
		assertEquals(BigInteger.ONE, FieldUtil.initPrimitive(BigInteger.class));
		assertNull(FieldUtil.initPrimitive(String.class));
		List<String> names = new ArrayList<String>();
		for (Field f : FieldUtil.getAllFields(Target.class)) {
			names.add(f.getName());
		}
		// Only the first six names are checked, in superclass-first, declaration order.
		assertEquals(Arrays.asList("count", "size", "on", "letter", "big", "name"), names.subList(0, 6));
	}

	@Test
	public void getAnnotationMatchesTheExactType() throws Exception {
		Annotation[] annotations = ReflectTest.class.getMethod("getAnnotationMatchesTheExactType").getAnnotations();
		assertTrue(ClassUtil.getAnnotation(annotations, Test.class) instanceof Test);
		// Test is present on this method and Deprecated is not, so the lookup returns null.
		assertNull(ClassUtil.getAnnotation(annotations, Deprecated.class));
	}

	@Test
	public void fieldCacheClearAllEmptiesNodes() {
		FieldCache cache = new FieldCache();
		FieldCache.CacheNode node = cache.getNode("k");
		node.fieldMap.put(Target.class, new Field[0]);
		// clearAll empties each node's map and forgets the node, so getNode builds a new one.
		cache.clearAll();
		assertTrue(node.fieldMap.isEmpty());
		assertNotSame(node, cache.getNode("k"));
	}
}
