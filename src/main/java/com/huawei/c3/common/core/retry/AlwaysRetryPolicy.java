/*
 * Retry policy that never fails and never waits, so every attempt may run at once and backoff,
 * reset and waiting do nothing.
 */
package com.huawei.c3.common.core.retry;

/**
 * A retry policy which always retries.
 *
 */
public class AlwaysRetryPolicy implements RetryPolicy {
	@Override
	public void backoff() {
	}

	@Override
	public boolean isRetryOk() {
		return true;
	}

	@Override
	public boolean isFailed() {
		return false;
	}

	@Override
	public void reset() {
		
	}

	@Override
	public long sleepIncrement() {
		return 0;
	}

	@Override
	public void waitUntilRetryOk() throws InterruptedException {
	}

}
