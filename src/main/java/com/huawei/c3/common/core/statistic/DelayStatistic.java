/*
 * Records request delays as a latency histogram: successes and failures add their delay to a
 * sample statistic and to one of eight second-based segments, while timeouts only increment their
 * own counter. Totals are derived by summing the timeout and segment counters, and toString
 * reports both lifetime totals and current-period figures of each counter.
 */
package com.huawei.c3.common.core.statistic;

public class DelayStatistic 
{
	/**
	 * Must equal the length of SEG_MAX; each bound there is an exclusive upper limit in seconds,
	 * and the last one, Integer.MAX_VALUE, catches all larger delays.
	 */
	private static final int SEG_NUM = 8; // 时延分段数目

	/**
	 * 分段值定义(单位s): [0-1), [1-2), [2-3), [3-5), [5-10), [10-30), [30-60), [60-inf)
	 */
	private static final int[] SEG_MAX = { 1, 2, 3, 5, 10, 30, 60, Integer.MAX_VALUE };

	private final CounterStatistic successCount = new CounterStatistic();// 成功计数器

	private final CounterStatistic timeoutCount = new CounterStatistic();// 超时计数器

	/**
	 * Receives the delays of both successes and failures, so the average and maximum include
	 * failures.
	 */
	private final SampleStatistic totalDelay = new SampleStatistic();// 总时延

	private final CounterStatistic[] segmentCount = new CounterStatistic[SEG_NUM]; // 分段计数器
	
	public DelayStatistic()
	{
		for (int idx=0; idx<SEG_NUM; ++idx)
		{
			segmentCount[idx] = new CounterStatistic();
		}
	}
	
	/**
	 * @return  平均时延
	 */
	public double getAverageDelay()
	{
		return totalDelay.getAverage();
	}
	
	/**
	 * @return  最大时延
	 */
	public long getMaxDelay()
	{
		return totalDelay.getMax();
	}
	
	/**
	 * @return  统计总条数
	 */
	public long getTotalCount()
	{
		// Successes are not added because each success is already counted in a segment; a failure
		// is counted only there too.
		long totalCount = timeoutCount.getTotal();
		
		for (int idx=0; idx < SEG_NUM; ++idx)
		{
		    totalCount += segmentCount[idx].getTotal();
		}
		
		return totalCount;
	}
	
	/**
     * @return  当前统计周期内的条数
     */
    public long getCurrentCount()
    {
        long currCount = timeoutCount.getCurrent();
        
        for (int idx=0; idx < SEG_NUM; ++idx)
        {
            currCount += segmentCount[idx].getCurrent();
        }
        
        return currCount;
    }
	
	/**
	 * @return  成功条数
	 */
	public long getSuccessCount()
	{
		return successCount.getTotal();
	}
	
	/**
	 * 清空统计数据
	 */
	public void reset()
	{
		successCount.reset();
		timeoutCount.reset();
		
		for (int idx=0; idx<SEG_NUM; ++idx)
		{
			segmentCount[idx].reset();			
		}
	}
	
	private void countByDelay(long delay)
    {
	    if ((SEG_MAX.length != segmentCount.length) && (SEG_NUM != SEG_MAX.length))
	    {
	        throw new ArrayIndexOutOfBoundsException("Array length is invalid.");
	    }
	    
        // Integer division truncates: 2999 ms gives 2 and lands in [2,3), while 4500 ms gives 4
        // and lands in [3,5).
        long s = delay / 1000;//  转换为秒

        for (int idx = 0; idx < SEG_NUM; ++idx)
        {
            // The first segment whose upper bound exceeds s takes the sample; a negative delay
            // falls in the first segment.
            if (s < SEG_MAX[idx])
            {
                segmentCount[idx].increment();
                break;
            }
        }
    }
	
	/**
	 * 更新成功样本
	 * 
	 * @param delay 时延单位毫秒
	 */
	public void addSuccess(long delay)
	{
		successCount.increment();
		totalDelay.set(delay);
		
        countByDelay(delay);
	}	
	
	/**
	 * 更新超时样本
	 */
	public void addTimeout()
	{
		timeoutCount.increment();
	}

	
	/**
	 * 更新失败样本(如连接中断达到重试上限等)
	 * 
	 * @param delay 时延
	 */
	public void addFailure(long delay)
	{
		// Failures update the delay statistics and segments but not successCount, so the total
		// minus successes minus timeouts gives the failures.
		totalDelay.set(delay);
        
	    countByDelay(delay);
	}
	
	@Override
	public String toString()
	{		
	    // Arguments follow the placeholders in order, numbered in the trailing comments; the long
	    // cast truncates the average to whole milliseconds.
	    return String.format("Total:%d, " 
                + "Success:%d, Timeout:%d, Average Delay:%dms, Max Delay:%dms, " 
                + "[0,1)s:%d, [1,2)s:%d, [2,3)s:%d, [3,5)s:%d, " 
                + "[5,10)s:%d, [10,30)s:%d, [30,60)s:%d, [60,~)s:%d, "
                + "Total in Current Period:%d, "
                + "Success:%d, Timeout:%d, "
                + "[0,1)s:%d, [1,2)s:%d, [2,3)s:%d, [3,5)s:%d, "
                + "[5,10)s:%d, [10,30)s:%d, [30,60)s:%d, [60,~)s:%d",
                getTotalCount(), // 1
                getSuccessCount(),  //  2
                timeoutCount.getTotal(),  //  3
                (long)getAverageDelay(), // 4
                getMaxDelay(),  // 5
                segmentCount[0].getTotal(),  // 6
                segmentCount[1].getTotal(),  //  7
                segmentCount[2].getTotal(),  //  8
                segmentCount[3].getTotal(),  // 9
                segmentCount[4].getTotal(),  // 10
                segmentCount[5].getTotal(),  // 11
                segmentCount[6].getTotal(),  // 12
                segmentCount[7].getTotal(),  // 13
                getCurrentCount(), // 14
                successCount.getCurrent(),  // 15
                timeoutCount.getCurrent(),  // 16
                segmentCount[0].getCurrent(),  // 17
                segmentCount[1].getCurrent(),  // 18
                segmentCount[2].getCurrent(),  // 19
                segmentCount[3].getCurrent(),  // 20
                segmentCount[4].getCurrent(),  // 21
                segmentCount[5].getCurrent(),  // 22
                segmentCount[6].getCurrent(),  // 23
                segmentCount[7].getCurrent()   // 24
                );
	}

	/**
	 * @return the segmentCount
	 */
	public CounterStatistic[] getSegmentCount() 
	{
		// Returns the internal array itself, so changes made by callers affect this statistic.
		return segmentCount;
	}	
}
