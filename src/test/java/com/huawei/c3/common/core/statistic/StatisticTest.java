/*
 * Tests the delay and sample statistics. Delays are sorted into eight second-range buckets, and
 * reset clears the current-period counts while keeping totals and the maximum. toString reports
 * both periods, and the sample variance comes from running means.
 */
package com.huawei.c3.common.core.statistic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StatisticTest 
{
	@Test
	public void delaysLandInTheirBucketsAndResetStartsANewPeriod()
	{
		DelayStatistic stat = new DelayStatistic();
		stat.addSuccess(500);
		stat.addSuccess(1500);
		// 61000 ms is past 60 s, so it lands in the last bucket, index 7.
		stat.addSuccess(61000);
		CounterStatistic[] segments = stat.getSegmentCount();
		assertEquals(1, segments[0].getTotal());
		assertEquals(1, segments[1].getTotal());
		assertEquals(1, segments[7].getTotal());
		assertEquals(3, stat.getTotalCount());

		stat.reset();
		stat.addSuccess(500);
		stat.addTimeout();
		// 3 before reset plus 2 after gives 5; the timeout is counted in the total.
		assertEquals(5, stat.getTotalCount());
		assertEquals(2, stat.getCurrentCount());
		// The timeout is not a success, so successes are 3 + 1 = 4.
		assertEquals(4, stat.getSuccessCount());
		assertEquals(2, segments[0].getTotal());
		assertEquals(1, segments[0].getCurrent());
		// The maximum survives reset.
		assertEquals(61000, stat.getMaxDelay());
	}

	@Test
	public void toStringShowsTotalsAndTheCurrentPeriod()
	{
		DelayStatistic stat = new DelayStatistic();
		stat.addSuccess(100);
		stat.addSuccess(2500);
		stat.addFailure(4000);
		stat.addTimeout();
		// The average covers the three timed calls, failure included: (100 + 2500 + 4000) / 3 =
		// 2200. 4000 ms falls in [3,5).
		assertEquals("Total:4, Success:2, Timeout:1, Average Delay:2200ms, Max Delay:4000ms, "
				+ "[0,1)s:1, [1,2)s:0, [2,3)s:1, [3,5)s:1, [5,10)s:0, [10,30)s:0, [30,60)s:0, [60,~)s:0, "
				+ "Total in Current Period:4, Success:2, Timeout:1, "
				+ "[0,1)s:1, [1,2)s:0, [2,3)s:1, [3,5)s:1, [5,10)s:0, [10,30)s:0, [30,60)s:0, [60,~)s:0",
				stat.toString());
	}

	@Test
	public void sampleStatisticAverageMaxAndVariance()
	{
		SampleStatistic sample = new SampleStatistic();
		sample.set(10);
		sample.set(20);
		sample.set(30);
		assertEquals(20.0, sample.getAverage(), 0.0);
		assertEquals(30, sample.getMax());
		// running means 15 and 20: ((20-15)^2 + (30-20)^2) / 2
		assertEquals(62.5, sample.getVariance(), 0.0);
		sample.reset();
		// After reset the variance and max are back to 0.
		assertEquals(0.0, sample.getVariance(), 0.0);
		assertEquals(0, sample.getMax());
	}
}
