package com.huawei.c3.common.core.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.c3.common.core.lang.C3Object;

import org.junit.Test;

public class ReflectTest {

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
		assertTrue(ClassUtil.explicitlyUnequal(new SubOfWithEquals(1), new SubOfWithEquals(2)));
		assertFalse(ClassUtil.explicitlyUnequal(new Object(), new Object()));
	}

	@Test
	public void byteArrayPrintsAsHexInBraces() {
		assertEquals("{00ff1a}", C3Object.toString(new byte[] {0, (byte) 0xff, 0x1a}));
	}
}
