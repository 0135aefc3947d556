/*
 * Owns a bounded worker pool for use case work and a Handler tied to the main looper for
 * delivering results. execute submits work to the pool, and the getters report its sizes and
 * counts. The four on* methods each post one callback invocation to the main thread, where the
 * callbacks run in the order they were posted.
 */
package com.prisanex.wplibrary.clean;

import android.os.Handler;
import android.os.Looper;

import com.prisanex.wplibrary.utils.pools.ThreadPoolExecutorDef;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AmberThreadPool2 {

    public static final int CORE_POOL_SIZE = 2;
    public static final int MAX_POOL_SIZE = 5;
    public static final int KEEP_ALIVE_TIME = 30;

    private final Handler mHandler;

    /**
     * Two core threads, up to five in total, and a queue holding two waiting tasks;
     * KEEP_ALIVE_TIME is read as milliseconds, so extra idle threads are kept for 30 ms.
     */
    private ThreadPoolExecutorDef mThreadPoolExecutor = new ThreadPoolExecutorDef(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(CORE_POOL_SIZE));

    // 线程池中提交任务
    public void execute(Runnable runnable) throws Exception {
        if (mThreadPoolExecutor == null)
            throw new Exception("mThreadPoolExecutor is null!");
        mThreadPoolExecutor.execute(runnable);
    }

    // CorePoolSize 核心线程池大小
    public int getCorePoolSize() {
        return (mThreadPoolExecutor != null ? mThreadPoolExecutor.getCorePoolSize() : -1);
    }

    // MaxPoolSize 线程池最大数量
    public int getMaxPoolSize() {
        return mThreadPoolExecutor != null ? mThreadPoolExecutor.getMaximumPoolSize() : -1;
    }

    // ActiveCount 线程池中，正在执行任务的线程数量
    public int getActiveCount() {
        return mThreadPoolExecutor != null ? mThreadPoolExecutor.getActiveCount() : -1;
    }

    // TaskCount 已经执行完或者正在执行的任务
    public long getTaskCount() {
        return mThreadPoolExecutor != null ? mThreadPoolExecutor.getTaskCount() : -1;
    }

    // 关闭线程
    public void onShotDown() {
        if (mThreadPoolExecutor != null && !mThreadPoolExecutor.isShutdown()) {
            mThreadPoolExecutor.shutdown();
            // Dropping the reference makes execute throw and every getter return -1 from then on,
            // and a second call finds null and does nothing.
            mThreadPoolExecutor = null;
        }
    }


    public AmberThreadPool2() {
        // Bound to the main looper whatever thread constructs this object, so every posted
        // callback runs on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public <V extends AmberUserCase.OutputValue> void onStart(final V pResponse, final AmberUserCase.UseCaseCallback<V> pUseCaseCallback) {
        // Posting instead of calling directly defers the callback until the main thread's message
        // queue reaches it, even when the caller is already on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                pUseCaseCallback.onStart(pResponse);
            }
        });
    }

    public <V extends AmberUserCase.OutputValue> void onProgress(final V pResponse, final AmberUserCase.UseCaseCallback<V> pUseCaseCallback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                pUseCaseCallback.onProgress(pResponse);
            }
        });
    }

    public <V extends AmberUserCase.OutputValue> void onResult(final V pResponse, final AmberUserCase.UseCaseCallback<V> pCallback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                pCallback.onResult(pResponse);
            }
        });
    }

    public <V extends AmberUserCase.OutputValue> void onError(final V pResponse, final AmberUserCase.UseCaseCallback<V> pCallback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                pCallback.onError(pResponse);
            }
        });
    }
}
