package com.amber.lib.statistical;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's statistics library (com.amber.lib, not served): one event target that
 * StatisticalManager hands events to. Nothing leaves the device; each target records every event
 * and user property it gets (readable through getSentEvents / getUserProperties) and logs it.
 */
public abstract class EventAble {
    private final int mType;
    private final String mTag;
    private final List<SentEvent> mSentEvents = Collections.synchronizedList(new ArrayList<SentEvent>());
    private final Map<String, String> mUserProperties = Collections.synchronizedMap(new HashMap<String, String>());

    protected EventAble(int type, String tag) {
        mType = type;
        mTag = tag;
    }

    /**
     * One bit per target, so several targets can be picked at once with "|".
     */
    public int getType() {
        return mType;
    }

    public void onSendEvent(Context context, String eventName, Map<String, String> params, String label) {
        SentEvent event = new SentEvent(eventName, params, label);
        mSentEvents.add(event);
        Log.d(mTag, "event " + event);
    }

    protected void putUserProperty(String key, String value) {
        mUserProperties.put(key, value);
        Log.d(mTag, "user property " + key + "=" + value);
    }

    /**
     * Every event this target got, oldest first.
     */
    public List<SentEvent> getSentEvents() {
        return mSentEvents;
    }

    public Map<String, String> getUserProperties() {
        return mUserProperties;
    }

    public static class SentEvent {
        public final String name;
        public final Map<String, String> params;
        public final String label;

        SentEvent(String name, Map<String, String> params, String label) {
            this.name = name;
            // A copy, because callers reuse and clear their maps after sending.
            this.params = params == null ? Collections.<String, String>emptyMap() : new HashMap<>(params);
            this.label = label;
        }

        @Override
        public String toString() {
            return name + " " + params + (label == null ? "" : " " + label);
        }
    }
}
