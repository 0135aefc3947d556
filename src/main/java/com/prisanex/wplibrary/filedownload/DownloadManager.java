/*
 * Downloads files through one shared OkHttpClient, keyed by url. add() registers a task,
 * download() starts registered tasks, and cancel() removes and stops one. A task streams the
 * response body into its file on OkHttp's thread and posts progress, finish, failure or cancel to
 * the main thread. A finished or failed task removes itself from the map, so the url must be added
 * again before it can be downloaded again.
 */
package com.prisanex.wplibrary.filedownload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches files with OkHttp: add() queues a url with its target file and listener, download()
 * starts the queued urls and cancel() stops one. Listeners are called on the main thread.
 */
public class DownloadManager {

    /**
     * Seconds, applied separately to connecting and to each read.
     */
    public static final long TIME_OUT = 30L;

    private static DownloadManager sInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, DownloadTask> mTasks = new ConcurrentHashMap<>();

    /**
     * Synchronized so concurrent first calls cannot build two clients.
     */
    public static synchronized DownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    private DownloadManager() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * @param skipIfExists an existing file is reported as finished without fetching it again
     */
    public void add(String url, String fileDir, String fileName, boolean skipIfExists, DownloadListener listener) {
        // Adding the same url replaces the stored task without stopping the old one. The
        // two-argument remove calls below keep that old task from removing its replacement.
        mTasks.put(url, new DownloadTask(url, new File(fileDir, fileName), skipIfExists, listener));
    }

    /**
     * Starts the added tasks of these urls; empty urls and urls never added are skipped.
     */
    public void download(String... urls) {
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            DownloadTask task = mTasks.get(url);
            // A non-null mCall means the task is already running, so repeated download() calls do
            // not start it twice.
            if (task != null && task.mCall == null) {
                task.start();
            }
        }
    }

    public void cancel(String url) {
        // Removed first, so a later download() cannot start it.
        DownloadTask task = mTasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }

    private class DownloadTask implements Callback {
        private final String mUrl;
        private final File mFile;
        private final boolean mSkipIfExists;
        private final DownloadListener mListener;
        private volatile Call mCall;

        DownloadTask(String url, File file, boolean skipIfExists, DownloadListener listener) {
            mUrl = url;
            mFile = file;
            mSkipIfExists = skipIfExists;
            mListener = listener;
        }

        void start() {
            if (mSkipIfExists && mFile.exists()) {
                mTasks.remove(mUrl, this);
                mHandler.post(() -> mListener.onFinished(mFile));
                return;
            }
            // enqueue runs the request asynchronously; onFailure or onResponse is then called on
            // OkHttp's thread.
            mCall = mOkHttpClient.newCall(new Request.Builder().url(mUrl).build());
            mCall.enqueue(this);
        }

        void cancel() {
            if (mCall != null) {
                mCall.cancel();
            }
            // onCancel is posted even for a task that was never started.
            mHandler.post(mListener::onCancel);
        }

        @Override
        public void onFailure(Call call, IOException e) {
            mTasks.remove(mUrl, this);
            // A cancelled call has already told its listener
            if (!call.isCanceled()) {
                mHandler.post(mListener::onFailure);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            try (Response res = response) {
                // Non-2xx responses and stream errors all go through onFailure by way of the catch
                // below.
                if (!res.isSuccessful()) {
                    throw new IOException("HTTP " + res.code() + " for " + mUrl);
                }
                // contentLength is -1 when unknown, and then no progress is posted.
                long length = res.body().contentLength();
                try (InputStream is = res.body().byteStream();
                     FileOutputStream fos = new FileOutputStream(mFile)) {
                    byte[] buf = new byte[8 * 1024];
                    long total = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        total += len;
                        if (length > 0) {
                            // A fraction from 0 to 1, posted for every chunk; for example, 8192 of
                            // 32768 bytes gives 0.25.
                            final float progress = total * 1.0f / length;
                            mHandler.post(() -> mListener.onProgress(progress));
                        }
                    }
                    fos.flush();
                }
                // Removed before finishing is posted, so the listener can add the url again.
                mTasks.remove(mUrl, this);
                mHandler.post(() -> mListener.onFinished(mFile));
            } catch (IOException e) {
                // A cancel during streaming surfaces here as an IOException, and isCanceled() then
                // keeps onFailure from being posted.
                onFailure(call, e);
            }
        }
    }
}
