package com.amber.lib.statistical;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's statistics library (com.amber.lib, not served): hands each event to
 * the registered event targets (UmengEvent, FacebookEvent, FirebaseEvent), which record and log it.
 */
public class StatisticalManager {
    private static final StatisticalManager INSTANCE = new StatisticalManager();

    private final List<EventAble> mEventAbles = new CopyOnWriteArrayList<>();

    public static StatisticalManager getInstance() {
        return INSTANCE;
    }

    public void addEventAble(EventAble eventAble) {
        if (!mEventAbles.contains(eventAble)) {
            mEventAbles.add(eventAble);
        }
    }

    public void sendAllEvent(Context context, String eventName) {
        sendAllEvent(context, eventName, null);
    }

    public void sendAllEvent(Context context, String eventName, Map<String, String> params) {
        for (EventAble eventAble : mEventAbles) {
            eventAble.onSendEvent(context, eventName, params, null);
        }
    }

    /**
     * Sends only to the registered targets whose type bit is set in types.
     */
    public void sendEvent(Context context, int types, String eventName, Map<String, String> params) {
        for (EventAble eventAble : mEventAbles) {
            if ((eventAble.getType() & types) != 0) {
                eventAble.onSendEvent(context, eventName, params, null);
            }
        }
    }
}
