package com.amber.lib.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's screen library (com.amber.lib, not served): registers for the system's
 * screen on/off broadcasts and passes each one to the added listeners.
 */
public class ScreenStatusManager {
    private static ScreenStatusManager sInstance;

    private final Context mContext;
    private final List<OnScreenStatusListener> mListeners = new CopyOnWriteArrayList<>();

    private ScreenStatusManager(Context context) {
        mContext = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean screenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
                for (OnScreenStatusListener listener : mListeners) {
                    if (screenOn) {
                        listener.onScreenOn(context);
                    } else {
                        listener.onScreenOff(context);
                    }
                }
            }
        }, filter);
    }

    /**
     * One manager per application; a new application (process) gets a new one.
     */
    public static synchronized ScreenStatusManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new ScreenStatusManager(appContext);
        }
        return sInstance;
    }

    public void addScreenStatusListener(OnScreenStatusListener listener) {
        mListeners.add(listener);
    }
}
