/*
 * Runs HTTP GET downloads through one lazily built OkHttp client with short timeouts. Each call
 * goes through HttpLoggingInterceptorDef, which buffers the whole body and sends a timing event,
 * and through OkHttpEventListener, which records the phase times that event reads. onDownload
 * hands the response to the caller's Callback. onDownloadTest writes the body to a file and then
 * calls DownloadInterface.onNext, on OkHttp's dispatcher thread rather than the caller's.
 */
package com.prisanex.wplibrary.download.http;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.text.TextUtils;

import com.amazonaws.util.Md5Utils;
import com.prisanex.wplibrary.AmberWallpaperApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * okhttp 封装下载管理
 */
public class AmberDownloadHttp {

    private OkHttpClient mOkHttpClient;
    /**
     * All three values are seconds. For reads, OkHttp applies the timeout to each wait for data,
     * so a 5 s stall fails the call even after earlier bytes arrived.
     */
    public static final long CONNECT_TIME_OUT = 2; // 单位s
    public static final long WRITE_TIME_OUT = 1; // 单位s
    public static final long READ_TIME_OUT = 5; // 单位s

    /**
     * Class initialisation runs once, so INSTANCE is built on the first get() and every caller, on
     * any thread, shares it and its client.
     */
    private static class Holder {
        private final static AmberDownloadHttp INSTANCE = new AmberDownloadHttp();
    }

    public static AmberDownloadHttp get() {
        return Holder.INSTANCE;
    }

    private AmberDownloadHttp() {
        initOkHttp();
    }

    private void initOkHttp() {
        HttpLoggingInterceptorDef loggingInterceptor = new HttpLoggingInterceptorDef();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置失败重新连接
        builder.retryOnConnectionFailure(true);
        //设置连接超时
        builder.connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
        //设置读取超时
        builder.readTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
        //设置写超时
        builder.writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS);

        builder.addInterceptor(loggingInterceptor);
        builder.eventListener(new OkHttpEventListener());
        //获取okhttpclient
        mOkHttpClient = builder.build();
    }

    /**
     * Returns without calling the callback when the URL is null or empty, so a caller waiting on
     * it hears nothing; a malformed URL makes Request.Builder.url throw on the calling thread.
     */
    public void onDownload(String pUrl, Callback callback) {
        if (TextUtils.isEmpty(pUrl)) {
            return;
        }
        final Request request = new Request.Builder()
                .url(pUrl)
                .build();
        mOkHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Cancels waiting calls before running ones; each cancelled enqueued call reports to its
     * callback's onFailure.
     */
    private void onCancelAll() {
        try {
            for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
                call.cancel();
            }

            for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
                call.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface DownloadInterface {
        void onNext();
    }

    /**
     * Saves the body under the app files directory as "test_" plus the Base64 MD5 of the URL ('/'
     * as '_'); the same URL always maps to the same file and overwrites it.
     */
    public void onDownloadTest(final String pUrl, final DownloadInterface downloadInterface) {
        if (TextUtils.isEmpty(pUrl)) {
            return;
        }
        final Request request = new Request.Builder()
                .url(pUrl)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (downloadInterface != null) {
                    downloadInterface.onNext();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    response.body().contentLength();
                    // Base64 output can contain '/', which a file name cannot hold, so it becomes '_'.
                    File file = new File(AmberWallpaperApplication.get().getFilesDir(), "test_" + Md5Utils.md5AsBase64(pUrl.getBytes()).replace('/', '_'));
                    // Opening truncates any earlier file for this URL, so a failure partway
                    // through the copy leaves a partial file.
                    fos = new FileOutputStream(file);
                    // read returns -1 only at end of stream and may return fewer bytes than the
                    // buffer holds; e.g. with full reads, a 5000-byte body is written as 2048 +
                    // 2048 + 904.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Each stream is closed in its own try, so a failing close of one still lets
                    // the other close; errors from closing are dropped.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }

                }

                // Runs after success and after any printed error alike, so the caller cannot tell
                // whether the file was written.
                if (downloadInterface != null) {
                    downloadInterface.onNext();
                }
            }
        });
    }
}
