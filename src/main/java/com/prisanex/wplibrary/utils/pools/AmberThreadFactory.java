/*
 * Creates plain threads named "amber-thread 0", "amber-thread 1" and so on; the atomic counter
 * gives distinct numbers even under concurrent calls.
 */
package com.prisanex.wplibrary.utils.pools;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class AmberThreadFactory implements ThreadFactory {
    private final AtomicInteger mThreadCount = new AtomicInteger(0);

    @Override
    public Thread newThread(@NonNull Runnable r) {
        Thread thread = new Thread(r);
        thread.setName("amber-thread " + mThreadCount.getAndIncrement());
        return thread;
    }
}
