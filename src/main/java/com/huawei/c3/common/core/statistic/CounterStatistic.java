package com.huawei.c3.common.core.statistic;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts increments in total and in the current period; reset starts a new period and keeps the
 * total.
 */
public class CounterStatistic 
{
	private final AtomicLong total = new AtomicLong();

	private final AtomicLong current = new AtomicLong();

	public void increment()
	{
		total.incrementAndGet();
		current.incrementAndGet();
	}

	public long getTotal()
	{
		return total.get();
	}

	public long getCurrent()
	{
		return current.get();
	}

	public void reset()
	{
		current.set(0);
	}
}
