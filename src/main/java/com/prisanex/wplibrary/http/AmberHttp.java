/*
 * Fetches store API resources. Each public method sets its path and query parameters and hands off
 * to get. get builds an Observable that, once subscribed, performs a blocking GET on the io
 * scheduler and parses the JSON body into the requested class with one shared Gson. Non-2xx
 * answers reach the subscriber as IOException errors.
 */
package com.prisanex.wplibrary.http;

import android.content.Context;

import com.google.gson.Gson;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Client of the wallpaper store API (base URL: string store_api_base_url). Each call is an
 * Observable that runs the GET on the io scheduler and parses the JSON answer into the given class.
 */
public class AmberHttp {

    private static final String CATEGORY_DETAIL_URL = "/1/category/detail";
    private static final String COLOR_SEARCH_URL = "/1/color/search";

    private OkHttpClient mOkHttpClient;
    private Gson mGson;
    private String mBaseUrl;

    public AmberHttp(Context context) {
        mBaseUrl = context.getString(R.string.store_api_base_url);
        // A connection attempt fails after 5 seconds and a stalled read after 10; either failure
        // becomes the Observable's error.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        mGson = new Gson();
    }

    public <T> Observable<T> getCategoryIndex(String url, Map<String, String> params, Class<T> clazz) {
        return get(url, params, clazz);
    }

    public <T> Observable<T> getCategoryDetail(String category, Map<String, String> params, Class<T> clazz) {
        // Writes into the caller's map, so that map still holds the category key after the call.
        params.put("category", category);
        return get(CATEGORY_DETAIL_URL, params, clazz);
    }

    public <T> Observable<T> getColorPickListData(String color, Map<String, String> params, Class<T> clazz) {
        params.put("color", color);
        return get(COLOR_SEARCH_URL, params, clazz);
    }

    private <T> Observable<T> get(final String path, final Map<String, String> params, final Class<T> clazz) {
        // fromCallable defers the request until subscription, and each subscriber triggers its own
        // HTTP call.
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // HttpUrl.get throws IllegalArgumentException if the base URL plus path is not a
                // valid http(s) URL; addQueryParameter percent-encodes the values.
                HttpUrl.Builder urlBuilder = HttpUrl.get(mBaseUrl + path).newBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
                Request request = new Request.Builder().url(urlBuilder.build()).build();
                // try-with-resources closes the response, and with it the body stream, after
                // parsing or on an exception.
                try (Response response = mOkHttpClient.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + request.url());
                    }
                    return mGson.fromJson(response.body().charStream(), clazz);
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
