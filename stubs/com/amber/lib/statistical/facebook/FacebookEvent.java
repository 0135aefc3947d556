package com.amber.lib.statistical.facebook;

import android.content.Context;
import android.util.Log;

import com.amber.lib.statistical.EventAble;

import java.util.Map;

/**
 * Stand-in for the maker's statistics library (com.amber.lib, not served): the Facebook event
 * target. It records and logs events and user properties; nothing is sent anywhere.
 */
public class FacebookEvent extends EventAble {
    private static final String TAG = "FacebookEvent";
    private static final FacebookEvent INSTANCE = new FacebookEvent();

    private FacebookEvent() {
        super(2, TAG);
    }

    public static FacebookEvent getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        Log.d(TAG, "init appId=" + appId);
    }

    public void updateUserProperties(Context context, Map<String, String> properties) {
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            putUserProperty(entry.getKey(), entry.getValue());
        }
    }
}
