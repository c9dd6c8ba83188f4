/*
 * Retry policy that doubles the wait after each backoff and fails once the backoff count reaches
 * the maximum; reset restores the first wait and allows an immediate try.
 */
package com.huawei.c3.common.core.retry;

/**
 * A retry policy which backs off each retry with an exponentially increasing delay
 * and which has a maximum number of retries.
 *
 */
public class ExponentialRetryPolicy implements RetryPolicy {
	final long initialSleep;
	final long maxTries;
	long sleepIncrement;
	long retryTime;
	long backoffCount = 0;

	public ExponentialRetryPolicy(long initialSleep, long max) {
		this.initialSleep = initialSleep;
		this.maxTries = max;
		reset();
	}

	@Override
	public void backoff() {
		// With initialSleep 100, successive backoffs schedule retries 100, 200, then 400 ms ahead,
		// because the wait is used before it is doubled.
		retryTime = System.currentTimeMillis() + sleepIncrement;
		sleepIncrement *= 2;
		backoffCount ++;
	}

	@Override
	public boolean isRetryOk() {
		return retryTime <= System.currentTimeMillis() && !isFailed();
	}

	@Override
	public boolean isFailed() {
		// With max 3, the third backoff makes the policy fail, and isRetryOk then returns false
		// whatever the time.
		return backoffCount >= maxTries;
	}

	@Override
	public void reset() {
		sleepIncrement = initialSleep;
		retryTime = System.currentTimeMillis();
		backoffCount = 0;
	}

	@Override
	public long sleepIncrement() {
		return sleepIncrement;
	}

	@Override
	public void waitUntilRetryOk() throws InterruptedException {
		long waittime = retryTime - System.currentTimeMillis();
		if (waittime > 0) {
			Thread.sleep(waittime);
		}
	}

}
