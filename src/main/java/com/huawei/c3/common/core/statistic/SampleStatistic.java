/*
 * Collects thread-safe running statistics of samples: count, sum, maximum, and a variance
 * accumulator kept at ten times scale in integer arithmetic.
 */
package com.huawei.c3.common.core.statistic;

import java.util.concurrent.atomic.AtomicLong;

public class SampleStatistic 
{
	protected final AtomicLong max = new AtomicLong();

	protected final AtomicLong total = new AtomicLong();

	protected final AtomicLong times = new AtomicLong();

	protected final AtomicLong totalVariance = new AtomicLong();

	public void reset()
	{
		max.set(0);
		total.set(0);
		times.set(0);
		totalVariance.set(0);
	}

	public void set(long sample)
	{
		long ltotal = total.addAndGet(sample);
		long ltimes = times.incrementAndGet();
		if (ltimes>1)
		{
			// Mean and delta are scaled by ten, so their squares are scaled by a hundred: samples
			// 2 then 4 give mean 30 and delta 10, adding 100.
			long mean = ltotal*10/ltimes;
			long delta = (sample*10 - mean);
			totalVariance.addAndGet(delta*delta);
		}
		// Retries the compare-and-set until it succeeds or the sample is no longer above the
		// stored maximum.
		for (long oldMax = max.get();sample > oldMax && !max.compareAndSet(oldMax, sample); oldMax = max.get());
	}

	public long getMax()
	{
		return max.get();
	}

	public long getTotal()
	{
		return total.get();
	}

	public long getTimes()
	{
		return times.get();
	}

	public double getAverage()
	{
		return (double)total.get()/times.get();
	}

	public double getVariance() 
	{
		long var = totalVariance.get();
		long lcount = times.get();
		return  (lcount >1)? (var/100.0/(lcount-1) ):0;
	}

	public double getStdDev() {
		return Math.sqrt(getVariance());
	}
}
