/*
 * Shared scheduler for statistics collection jobs, whose fixed-rate tasks all run on one thread
 * named by the thread factory; fixedRateTask calls start when no executor exists, and doStop drops
 * the executor after shutting it down.
 */
package com.huawei.c3.common.core.statistic;

import com.huawei.c3.common.core.component.AbstractLifeCycle;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 统计数据采集任务
 */
public class StatisticTask extends AbstractLifeCycle
{
    /**
     * Eagerly created singleton; the private constructor keeps it the only instance.
     */
    static StatisticTask instance = new StatisticTask();
    
    public static StatisticTask getInstance()
    {
        return instance;
    }

    /**
     * Null until started and again after stop; fixedRateTask uses null to decide whether to start.
     */
    private ScheduledExecutorService scheduledExecutorService;
    
    private StatisticTask()
    {
        
    }

    public static Future<?> submitFixedRateTask(Runnable command, long period)
    {
        return StatisticTask.getInstance().fixedRateTask(command, period);
    }
    
    public Future<?> fixedRateTask(Runnable command, long period)
    {
        // A failure of start is rethrown as IllegalStateException without the original cause.
        if(null == scheduledExecutorService)
        {
            try
            {
                this.start();
            }
            catch (Exception e)
            {
                throw new IllegalStateException("The statistic task is not started.");
            }
        }
        // Each task first runs 60000 ms after scheduling, then every period ms; on the single
        // thread a slow task delays the others.
        return scheduledExecutorService.scheduleAtFixedRate(command, 60000, period, TimeUnit.MILLISECONDS);
    }
    
    /* (non-Javadoc)
     * @see com.huawei.c3.common.core.component.AbstractLifeCycle#doStart()
     */
    @Override
    protected void doStart() throws Exception
    {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r)
            {
                return new Thread(r,"C3_Statistic_Thread");
            }
        });
    }

    /* (non-Javadoc)
     * @see com.huawei.c3.common.core.component.AbstractLifeCycle#doStop()
     */
    @Override
    protected void doStop() throws Exception
    {
        if (null != scheduledExecutorService)
        {
            // The field is cleared after shutdown, so a later fixedRateTask starts a new executor.
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }
}
