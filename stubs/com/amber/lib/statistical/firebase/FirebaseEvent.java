package com.amber.lib.statistical.firebase;

import android.content.Context;

import com.amber.lib.statistical.EventAble;

/**
 * Stand-in for the maker's statistics library (com.amber.lib, not served): the Firebase event
 * target. It records and logs events and user properties; nothing is sent anywhere.
 */
public class FirebaseEvent extends EventAble {
    private static final FirebaseEvent INSTANCE = new FirebaseEvent();

    private FirebaseEvent() {
        super(4, "FirebaseEvent");
    }

    public static FirebaseEvent getInstance(Context context) {
        return INSTANCE;
    }

    public void sendEvent(Context context, String eventName) {
        onSendEvent(context, eventName, null, null);
    }

    public void updateUserProperty(String key, String value) {
        putUserProperty(key, value);
    }
}
