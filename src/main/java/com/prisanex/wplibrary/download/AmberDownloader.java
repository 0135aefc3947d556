/*
 * Runs file downloads on a thread pool and reports their events on the main thread. download
 * builds an AmberTask that shares this object's OkHttpClient and main-looper Handler, then hands
 * it to the pool. The task posts Messages whose what is one of the DOWNLOAD_ constants and whose
 * obj is the task itself. The Handler turns each message into a call on the optional
 * ProgressListener and then on the callback, so a listener set after the start message is handled
 * misses that event.
 */
package com.prisanex.wplibrary.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.prisanex.wplibrary.clean.AmberThreadPool2;
import com.prisanex.wplibrary.download.http.AmberHttpLog;
import com.prisanex.wplibrary.filedownload.ProgressListener;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class AmberDownloader implements AmberDownloadCallback {
    private String TAG = getClass().getSimpleName();

    /**
     * Message codes posted by AmberTask; the Handler dispatches on them, so the values must stay
     * distinct.
     */
    public static final int DOWNLOAD_START = 100;
    public static final int DOWNLOAD_FINISH = 101;
    public static final int DOWNLOAD_FAILED = 102;
    public static final int DOWNLOAD_PROGRESS = 103;

    /**
     * Seconds, applied to the connect, read and write timeouts in initHttp.
     */
    public static final long TIME_OUT = 180L;

    private Context mContext;
    /**
     * Bound to the main looper, so listener and callback methods run on the main thread although
     * AmberTask posts from pool and OkHttp threads.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Every message comes from AmberTask.createMessage, which sets obj to the task.
            AmberTask task = (AmberTask) msg.obj;
            if (DOWNLOAD_START == msg.what) {
                if (mProgressListener != null) {
                    mProgressListener.onStart();
                }
                // mCallback is the caller's callback, or this object when none was given, so each
                // event then ends in one of the logging methods below.
                mCallback.onDownloadStart(task);
            } else if (DOWNLOAD_FINISH == msg.what) {
                if (mProgressListener != null) {
                    // The file is rebuilt from the task's directory and name, the same path
                    // onResponse wrote to.
                    mProgressListener.onSuccess(task.getDownloadFile(), false);
                }
                mCallback.onDownloadSuccess(task);
            } else if (DOWNLOAD_FAILED == msg.what) {
                if (mProgressListener != null) {
                    mProgressListener.onFailed();
                }
                mCallback.onDownloadFailed(task);
            } else if (DOWNLOAD_PROGRESS == msg.what) {
                if (mProgressListener != null) {
                    // Progress is a 0..100 percentage computed in AmberTask; it stays 0 when the
                    // server sends no content length.
                    mProgressListener.onProgress(task.getProgress());
                }
                mCallback.onDownloadProgress(task);
            }
        }
    };
    private AmberDownloadCallback mCallback;
    private OkHttpClient mOkHttpClient;
    private AmberThreadPool2 mAmberThreadPool2;


    private ProgressListener mProgressListener;


    public AmberDownloader(Context context, AmberDownloadCallback callback) {
        mContext = context;
        // Without a callback, events go to this class's own overrides.
        mCallback = callback != null ? callback : this;
        mAmberThreadPool2 = new AmberThreadPool2();
        initHttp();
    }

    private void initHttp() {
        // BODY level passes headers and full bodies of each call to AmberHttpLog.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new AmberHttpLog());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        mOkHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
        // OkHttp's dispatcher limits concurrent calls per host; raising the limit to 16 lets that
        // many downloads from one host run at once, with further calls queued.
        mOkHttpClient.dispatcher().setMaxRequestsPerHost(16);
    }

    /**
     * 开始下载
     */
    public void download(String url, File fileDir, String fileName) {
        // Exceptions from building or scheduling the task are only printed, so in that case no
        // failed event reaches the listener or callback.
        try {
            final AmberTask task = new AmberTask.Builder()
                    .setFileDir(fileDir)
                    .setFileName(fileName)
                    .setHandler(mHandler)
                    .setId(System.currentTimeMillis())
                    .setOkHttpClient(mOkHttpClient)
                    .setUrl(url)
                    .build();
            // The pool thread only posts the start message and enqueues the call; OkHttp then
            // reads the body on its own thread.
            mAmberThreadPool2.execute(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    public void onRelease() {
        // Only the pool is shut down, through onShotDown; calls already enqueued on the OkHttp
        // client are not cancelled here.
        if (mAmberThreadPool2 != null) {
            mAmberThreadPool2.onShotDown();
        }
    }

    @Override
    public void onDownloadStart(AmberTask task) {
        // Default handlers used when no callback was passed; they log a timestamp at error level,
        // and progress is not logged.
        Log.e(TAG, "onDownloadStart -- " + System.currentTimeMillis());
    }

    @Override
    public void onDownloadFailed(AmberTask task) {
        Log.e(TAG, "onDownloadFailed -- " + System.currentTimeMillis());
    }

    @Override
    public void onDownloadSuccess(AmberTask task) {
        Log.e(TAG, "onDownloadSuccess -- " + System.currentTimeMillis());
    }

    @Override
    public void onDownloadProgress(AmberTask task) {

    }
}
