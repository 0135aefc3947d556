/*
 * Runs tasks on a scheduled executor with three core threads made by AmberThreadFactory. addTask
 * queues each task with zero delay, and onDestroy shuts the executor down and drops it.
 */
package com.prisanex.wplibrary.utils.pools;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AmberThreadPool {
    private static final int CORE_POOL_SIZE = 3;
    private ScheduledThreadPoolExecutor mService;

    public AmberThreadPool() {
        mService = new ScheduledThreadPoolExecutor(CORE_POOL_SIZE, new AmberThreadFactory());
    }

    public void addTask(Runnable... command) {
        if (command.length == 1) {
            mService.schedule(command[0], 0, TimeUnit.MILLISECONDS);
            return;
        }
        for (Runnable runnable : command) {
            mService.schedule(runnable, 0, TimeUnit.MILLISECONDS);
        }
    }

    public void onDestroy() {
        if (mService != null && !mService.isShutdown()) {
            mService.shutdown();
        }
        // After this, mService is null, so addTask must not be called once onDestroy has run.
        mService = null;
    }
}
