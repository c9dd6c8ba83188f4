/*
 * Tests RetryHarness with three policies. A fixed period succeeds on a later try after its waits,
 * an exponential policy gives up at its limit, and the harness rethrows the last exception when
 * asked. doAbort called from inside doTry ends an endless retry policy.
 */
package com.huawei.c3.common.core.retry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class RetryTest {

	/** Fails with an exception until try number succeedOn; 0 never succeeds. */
	static class Flaky extends ResultRetryable<String> {
		final int succeedOn;
		int tries;
		long firstTry;
		long lastTry;

		Flaky(int succeedOn) {
			this.succeedOn = succeedOn;
		}

		@Override
		public boolean doTry() throws Exception {
			lastTry = System.currentTimeMillis();
			// Records when the first try started, so tests can check the total waiting time.
			if (++tries == 1) {
				firstTry = lastTry;
			}
			if (tries == succeedOn) {
				result = "done";
				return true;
			}
			throw new IllegalStateException("try " + tries);
		}
	}

	@Test
	public void fixedPeriodSucceedsOnTheThirdTry() throws Exception {
		Flaky flaky = new Flaky(3);
		// Period 50 ms with limit 5: success on try 3 comes after two waits, so at least 100 ms.
		assertTrue(new RetryHarness(flaky, new FixedPeriodRetryPolicy(50, 5)).attempt());
		assertEquals(3, flaky.tries);
		assertEquals("done", flaky.getResult());
		assertTrue(flaky.lastTry - flaky.firstTry >= 100);
	}

	@Test
	public void exponentialGivesUpAtItsLimitAndRethrows() throws Exception {
		Flaky flaky = new Flaky(0);
		RetryHarness quiet = new RetryHarness(flaky, new ExponentialRetryPolicy(20, 3));
		assertFalse(quiet.attempt());
		assertEquals(3, flaky.tries);
		// Three tries with waits starting at 20 ms must add up to at least 60 ms.
		assertTrue(flaky.lastTry - flaky.firstTry >= 60);
		assertEquals("try 3", quiet.getLastException().getMessage());
		// The same Flaky is reused, so its count continues: tries 4 and 5 fill this limit of 2 and
		// the last message is "try 5".
		RetryHarness loud = new RetryHarness(flaky, new ExponentialRetryPolicy(1, 2), true);
		try {
			loud.attempt();
			fail();
		} catch (IllegalStateException e) {
			assertSame(loud.getLastException(), e);
			assertEquals("try 5", e.getMessage());
		}
	}

	@Test
	public void doAbortStopsAlwaysRetry() throws Exception {
		Retryable aborting = new Retryable() {
			int tries;

			@Override
			public boolean doTry() {
				if (++tries == 4) {
					// The anonymous class reaches the harness field it inherits from Retryable.
					harness.doAbort();
				}
				return false;
			}
		};
		// attempt returns false without throwing despite the rethrow flag, because doTry only
		// returns false and never throws.
		assertFalse(new RetryHarness(aborting, new AlwaysRetryPolicy(), true).attempt());
	}
}
