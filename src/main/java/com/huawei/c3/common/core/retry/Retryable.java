package com.huawei.c3.common.core.retry;

/**
 * A class which can be retried.
 *
 */
public abstract class Retryable 
{	
    /**
     * 记录当前的重试上下文，重试的人发RetryPolicy来决定
     */
	protected RetryHarness harness = null;
	
	/** Set harness */
	public void setHarness(RetryHarness harness) {
		// Set by the RetryHarness constructor so doTry can reach its harness, for example to call
		// doAbort.
		this.harness = harness;
	}
	
	/**
	 * Do operation which might need retry.
	 *
	 * @return true, if successful
	 * @throws Exception the exception
	 */
	public abstract boolean doTry() throws Exception;
}
