package com.huawei.c3.common.core.retry;

/**
 * 需要返回值的retryable
 *
 * @param <T>
 */
public abstract class ResultRetryable<T> extends Retryable {
    
    /**
     * 执行结果
     */
    protected T result = null;
    
    /**
     * 获取执行结果
     * @return T
     */
	public T getResult()
	{	
		// Stays null unless a subclass's doTry assigns result.
		return result;
	}
}
