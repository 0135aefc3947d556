/*
 * Sends GET requests one at a time through its own OkHttp client with 30 s timeouts, discards each
 * response and calls DownloadInterface.onNext when a call ends either way. The same interceptor
 * and event listener as AmberDownloadHttp are attached, so each call still has its body fully read
 * and its phase timings reported.
 */
package com.prisanex.wplibrary.download.http;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AmberDownloadHttp2 {

    private OkHttpClient mOkHttpClient;
    /**
     * Used for connect, read and write alike.
     */
    public static final long TIME_OUT = 30; // 单位s

    private final String TAG = this.getClass().getSimpleName();

    private AmberDownloadHttp2() {
        initOkHttp();
    }

    private static class Holder {
        private final static AmberDownloadHttp2 INSTANCE = new AmberDownloadHttp2();
    }

    public static AmberDownloadHttp2 get() {
        return Holder.INSTANCE;
    }

    private void initOkHttp() {
        HttpLoggingInterceptorDef loggingInterceptor = new HttpLoggingInterceptorDef();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置失败重新连接
        builder.retryOnConnectionFailure(true);
        //设置连接超时
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        //设置读取超时
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        //设置写超时
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);

        builder.addInterceptor(loggingInterceptor);
        builder.eventListener(new OkHttpEventListener());
        //获取okhttpclient
        mOkHttpClient = builder.build();
        // 同一时间只执行一个请求
        mOkHttpClient.dispatcher().setMaxRequestsPerHost(1);
        // With a global limit of one, further enqueued calls wait in the dispatcher queue until
        // the running call finishes, so the per-host limit adds nothing and each callback runs
        // before the next queued call starts.
        mOkHttpClient.dispatcher().setMaxRequests(1);
    }

    public interface DownloadInterface {
        void onNext();
    }

    /**
     * Only signals completion; the response body is closed unread, not saved here.
     */
    public void onDownload(final String pUrl, final DownloadInterface downloadInterface) {
        // A null or empty URL returns without calling onNext, so a caller that waits for it to
        // send the next request stops there.
        if (TextUtils.isEmpty(pUrl)) {
            return;
        }
        final Request request = new Request.Builder()
                .url(pUrl)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure -- " + System.currentTimeMillis());
                if (downloadInterface != null) {
                    downloadInterface.onNext();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e(TAG, "onResponse -- " + System.currentTimeMillis());
                // Closing releases the connection; the interceptor has already read the body into
                // memory.
                response.close();
                if (downloadInterface != null) {
                    downloadInterface.onNext();
                }
            }
        });
    }
}
