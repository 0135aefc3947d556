/*
 * A ThreadPoolExecutor that logs a snapshot of its counters at error level around every task, and
 * once more when the pool finishes terminating.
 */
package com.prisanex.wplibrary.utils.pools;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolExecutorDef extends ThreadPoolExecutor {

    /**
     * Computed from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * This constructor keeps the default thread factory and rejection handler, so submitting to a
     * full queue at maximum pool size throws RejectedExecutionException.
     */
    public ThreadPoolExecutorDef(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        Log.e(TAG, "beforeExecute -- { getActiveCount : " + getActiveCount()
         + "\n\t, getCorePoolSize : " + getCorePoolSize()
        + "\n\t, getCompletedTaskCount : " +getCompletedTaskCount()
        + "\n\t, getTaskCount : " + getTaskCount()
        + "\n\t, getLargestPoolSize : " + getLargestPoolSize()
        + "\n\t, getMaximumPoolSize : " + getMaximumPoolSize()
        + "\n\t, getPoolSize : " + getPoolSize()
        + "\n\t, getQueue().size : " + getQueue().size()
        + "\n\t, toString : " + toString() + " } ");
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        Log.e(TAG, "afterExecute -- { getActiveCount : " + getActiveCount()
                + "\n\t, getCorePoolSize : " + getCorePoolSize()
                + "\n\t, getCompletedTaskCount : " +getCompletedTaskCount()
                + "\n\t, getTaskCount : " + getTaskCount()
                + "\n\t, getLargestPoolSize : " + getLargestPoolSize()
                + "\n\t, getMaximumPoolSize : " + getMaximumPoolSize()
                + "\n\t, getPoolSize : " + getPoolSize()
                + "\n\t, getQueue().size : " + getQueue().size()
                + "\n\t, toString : " + toString() + " } ");
    }

    @Override
    protected void terminated() {
        super.terminated();
        Log.e(TAG, "terminated...");
    }
}
