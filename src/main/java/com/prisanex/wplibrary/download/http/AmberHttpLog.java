/*
 * Implements OkHttp's HttpLoggingInterceptor.Logger by writing each message to the Android log at
 * error level, tagged with the class name.
 */
package com.prisanex.wplibrary.download.http;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Log统一管理类
 *
 */


public class AmberHttpLog implements HttpLoggingInterceptor.Logger {

    private String TAG = this.getClass().getSimpleName();

    @Override
    public void log(String message) {
        Log.e(TAG, message);
    }
}
