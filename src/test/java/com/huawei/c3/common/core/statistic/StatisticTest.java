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
		stat.addSuccess(61000);
		CounterStatistic[] segments = stat.getSegmentCount();
		assertEquals(1, segments[0].getTotal());
		assertEquals(1, segments[1].getTotal());
		assertEquals(1, segments[7].getTotal());
		assertEquals(3, stat.getTotalCount());

		stat.reset();
		stat.addSuccess(500);
		stat.addTimeout();
		assertEquals(5, stat.getTotalCount());
		assertEquals(2, stat.getCurrentCount());
		assertEquals(4, stat.getSuccessCount());
		assertEquals(2, segments[0].getTotal());
		assertEquals(1, segments[0].getCurrent());
		assertEquals(61000, stat.getMaxDelay());
	}
}
