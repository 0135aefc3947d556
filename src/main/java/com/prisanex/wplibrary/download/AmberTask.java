/*
 * Performs one download for AmberDownloader and reports each stage to its Handler. run, executed
 * on a pool thread, posts the start message and enqueues an OkHttp call with this task as the
 * Callback. onResponse then streams the body in 2 KB chunks to the builder's directory and file
 * name, updating mProgress and posting a progress message per chunk, then posts finish or failed.
 * Each message carries this task as obj, so the Handler reads the file and progress back from it.
 */
package com.prisanex.wplibrary.download;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AmberTask implements Runnable, Callback {
    private String TAG = getClass().getSimpleName();

    public static final String DOWNLOAD_PATH = "amberPic";

    /**
     * Settings are read from the Builder itself, not copied, so changing that Builder after build
     * also changes this task.
     */
    private Builder mBuilder;
    /**
     * Written on the OkHttp thread and read when the Handler handles a progress message, which may
     * be after later chunks have already updated it.
     */
    private long mProgress;

    private AmberTask(Builder builder) {
        mBuilder = builder;
    }

    @Override
    public final void run() {
        // A missing or malformed URL or a missing client throws in this block and is reported as
        // failed, after the start message has already been posted.
        try {
            onSendDownloadStart();
            Request request = new Request.Builder()
                    .url(mBuilder.mUrl)
                    .build();
            mBuilder.mOkHttpClient.newCall(request).enqueue(this);
        } catch (Exception e) {
            e.printStackTrace();
            onSendDownloadFailed();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Connection, timeout and cancel failures from OkHttp arrive here; the exception itself is
        // not passed on.
        onSendDownloadFailed();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Log.e(TAG, "onResponse -- " + System.currentTimeMillis());
        int len = 0;
        int cache = 2 * 1024;
        byte[] buf = new byte[cache];
        InputStream is = null;
        FileOutputStream fos = null;
        long total = 0;
        try {
            is = response.body().byteStream();
            // An error status such as 404 is a failure; its body is not saved as the picture.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            long length = response.body().contentLength();
            File file = new File(mBuilder.mPicDir, mBuilder.mFileName);
            // Creates or truncates the target file; a missing directory throws and is reported as
            // failed.
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                total += len;
                // Same rounding as the statistics version; with no content length (-1) it stays 0.
                mProgress = length > 0 ? (int) ((total * 1.0f  / length) * 100) : 0;
                // Posted per chunk, so a 1 MB body posts at least 512 progress messages.
                onSendDownloadProgress();
            }
            fos.flush();
            // Posted only after every byte is written and flushed, before the streams are closed
            // in finally.
            onSendDownloadFinish();
        } catch (Exception e) {
            // Any exception here, including the HTTP status check, posts one failed message.
            onSendDownloadFailed();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }


    }

    /**
     * Rebuilt from the builder on each call; it names the file onResponse writes, whether or not
     * the download finished.
     */
    public File getDownloadFile() {
        return new File(mBuilder.mPicDir, mBuilder.mFileName);
    }

    public long getProgress() {
        return mProgress;
    }

    private void onSendDownloadStart() {
        mBuilder.mHandler.sendMessage(createMessage(AmberDownloader.DOWNLOAD_START));
    }

    private void onSendDownloadFinish() {
        mBuilder.mHandler.sendMessage(createMessage(AmberDownloader.DOWNLOAD_FINISH));
    }

    private void onSendDownloadFailed() {
        mBuilder.mHandler.sendMessage(createMessage(AmberDownloader.DOWNLOAD_FAILED));
    }

    private void onSendDownloadProgress() {
        mBuilder.mHandler.sendMessage(createMessage(AmberDownloader.DOWNLOAD_PROGRESS));
    }

    /**
     * A fresh Message per event; obj is this task, which the Handler casts back.
     */
    private Message createMessage(int what) {
        Message message = new Message();
        message.obj = this;
        message.what = what;
        return message;
    }


    /**
     * Nothing is checked at build time; a null URL or client surfaces as a failed event in run,
     * and the handler must be set because every event goes through it.
     */
    public static class Builder {
        private String mUrl;
        private long mId;
        private Handler mHandler;
        private File mPicDir;
        private String mFileName;
        private OkHttpClient mOkHttpClient;


        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        public Builder setId(long id) {
            this.mId = id;
            return this;
        }

        public Builder setHandler(Handler handler) {
            this.mHandler = handler;
            return this;
        }

        public Builder setFileDir(File downloadDir) {
            mPicDir = downloadDir;
            return this;
        }

        public Builder setFileName(String fileName) {
            mFileName = fileName;
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            mOkHttpClient = okHttpClient;
            return this;
        }

        public AmberTask build() {
            return new AmberTask(this);
        }

    }
}
