package com.amber.lib.statistical.umeng;

import android.content.Context;
import android.util.Log;

import com.amber.lib.statistical.EventAble;

/**
 * Stand-in for the maker's statistics library (com.amber.lib, not served): the Umeng event
 * target. It records and logs events; nothing is sent anywhere.
 */
public class UmengEvent extends EventAble {
    private static final String TAG = "UmengEvent";
    private static final UmengEvent INSTANCE = new UmengEvent();

    private UmengEvent() {
        super(1, TAG);
    }

    public static UmengEvent getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String channel, String appKey) {
        Log.d(TAG, "init channel=" + channel + " appKey=" + appKey);
    }
}
