package com.huawei.c3.common.core.retry;

/**
 * A retry policy which always waits for the same number of milliseconds between
 * retries.
 *
 */
public class FixedPeriodRetryPolicy extends ExponentialRetryPolicy {
	public FixedPeriodRetryPolicy(long initialSleep, long max) {
		super(initialSleep, max);
	}

	@Override
	public void backoff() {
		// Same as the parent but without doubling, so every wait stays initialSleep.
		retryTime = System.currentTimeMillis() + sleepIncrement;
		backoffCount ++;
	}
}
