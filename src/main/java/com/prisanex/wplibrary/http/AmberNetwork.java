package com.prisanex.wplibrary.http;

import android.content.Context;

/**
 * The app's network handle, one per app graph; it holds the application Context.
 */
public class AmberNetwork {
    private Context mContext;

    public AmberNetwork(Context context) {
        // Only the application context is kept, so a passed Activity is not retained.
        mContext = context.getApplicationContext();
    }
}
