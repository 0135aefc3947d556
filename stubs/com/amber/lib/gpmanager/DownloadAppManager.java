package com.amber.lib.gpmanager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for the maker's store library (com.amber.lib, not served): opens a package's store
 * page, in the store app when one is installed, else in the browser.
 */
public class DownloadAppManager {
    private static final String TAG = "DownloadAppManager";
    private static final DownloadAppManager INSTANCE = new DownloadAppManager();

    public static DownloadAppManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param source where the user came from, passed on as the install referrer
     */
    public void downloadApp(Context context, String packageName, String source) {
        String query = "details?id=" + Uri.encode(packageName) + "&referrer=" + Uri.encode("utm_source=" + source);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/" + query));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app opens " + intent.getData(), e);
        }
    }
}
