package com.huawei.c3.common.core.retry;

/**
 * A policy for back-off/retry logic.
 *
 */
public interface RetryPolicy {
	/**
	 * Called by RetryHarness after each try that returned false or threw.
	 */
	void backoff();
	/**
	 * @return whether it is time to retry
	 */
	boolean isRetryOk();
	/**
	 * @return if the policy has been failed.
	 */
	boolean isFailed();
	/** Reset policy state */
	void reset();
	/** @return the number of milliseconds before the next retry */ 
	long sleepIncrement();

	/**
	 * Blocks until the next try is due. May return at once.
	 */
	void waitUntilRetryOk() throws InterruptedException;
}
