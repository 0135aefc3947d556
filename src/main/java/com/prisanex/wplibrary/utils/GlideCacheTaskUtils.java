/*
 * Downloads an image URL through Glide's download-only path on the AsyncTask background thread,
 * and blocks until the file is in Glide's cache at original size. Only the first argument is used,
 * any failure yields null, and onPostExecute makes no use of the result.
 */
package com.prisanex.wplibrary.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class GlideCacheTaskUtils extends AsyncTask<String, Void, File> {

    private Context mContext;

    private RequestOptions requestOptions;

    public GlideCacheTaskUtils(Context context) {
        mContext = context;
    }

    @Override
    protected File doInBackground(String... imgUrl) {

        String img = imgUrl[0];

        try {
            return Glide.with(mContext)
                    .downloadOnly()
                    .load(img)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            return;
        }
    }
}
