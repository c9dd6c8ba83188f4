package com.huawei.c3.common.core.retry;

/**
 * A class which retries an operation until it succeeds or until a retry policy
 * fails.
 * 重试框架，用来执行重试逻辑，确保可以做到重试时进行间隔时间调整。
 *
 */
public class RetryHarness {
    
    /**
     * 当前的retryable对象 
     */
	Retryable retry;
	/**
	 * 当前的重试策略
	 */
	RetryPolicy policy;
	
	/**
	 * 记录最后一次的异常
	 */
	Exception lastException = null;
	
	/**
	 * 是否需要扔出异常，默认为false，此时重试失败时attempt方法返回false
	 */
	boolean throwOnFailure = false;
	
	/**
	 * 对标志进行强制终止的标志 
	 */
	volatile boolean abort = false;

	//用户获取到最近一次异常（如果开发人员不用抛异常结束重试逻辑的话）
	public Exception getLastException(){
		return lastException;
	}
	
	/**
	 * Instanciates a new retry harness.
	 *
	 * @param retry the retry
	 * @param policy the policy
	 */
	public RetryHarness(Retryable retry, RetryPolicy policy) {
		this.retry = retry;
		this.policy = policy;
		retry.setHarness(this);
	}
	
	public RetryHarness(Retryable retry, RetryPolicy policy, boolean throwOnFailure) {
		this.retry = retry;
		this.policy = policy;
		this.throwOnFailure = throwOnFailure;
		retry.setHarness(this);
	}
	
	/**
	 * Attempt an operation until it succeeds or is failed.
	 *
	 * @return true, if successful
	 * @throws Exception the exception
	 */
	public boolean attempt() throws Exception {
		boolean result = false;
		// Reset on each call so a harness can be reused, and an exception of an earlier call is not
		// thrown again. A doAbort made before attempt starts has no effect.
		abort = false;
		lastException = null;
		policy.reset();
		//判断重试是否可以继续的依据，
		while (!abort && (!policy.isFailed())) {
			//RetryPolicy由重试策略完全控制
			policy.waitUntilRetryOk();
			try {
				//重试策略判断是否可重试
				if (!policy.isRetryOk()) {
					// Skips backoff, so an early wake-up costs no try and the loop simply waits
					// again.
					continue;
				}
				result = retry.doTry();
				if(result) {
					return true;
				}
			} catch (Exception e) {//捕获异常判断是否需要继续重试
				// Only the latest exception is kept. A later try that returns false leaves it in
				// place.
				lastException = e;//记录最后一次的异常，开发人员可以通过getLastException拿到最后一次的异常(through RetryHarness)
			}
			policy.backoff();//回退一下RetryPolicy的状态
		}
		// Rethrows only if some try threw. An abort or a policy failure with no exception returns
		// false.
		if (throwOnFailure && lastException != null) {
			throw lastException;
		}
		return false;
	}

	//强制结束重试逻辑，不管RetryPolicy怎么判读
	public void doAbort() {
		// Volatile so another thread's abort is seen. It is checked before each wait, so a doTry
		// already running is not interrupted.
		this.abort = true;
	}
}
