/*
 * Sets the Facebook app-events user ID from the device ID on a worker thread, then marks the tool
 * as initialised and pushes the user property map from the main thread. Property updates are
 * skipped until that flag is set, so the call at the start of initUserDeviceId has an effect only
 * when an earlier initialisation has already finished.
 */
package com.prisanex.wplibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amber.lib.device.DeviceId;
import com.amber.lib.statistical.facebook.FacebookEvent;
import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

/**
 * 上传用户deviceId
 */

public class FacebookEventTool {

    /**
     * Set once by the worker thread and never cleared; it gates every property update.
     */
    private static boolean mInited;

    public static void initUserDeviceId(final Context context, final Map<String, String> map) {
        updateUserProperties(context, map);
        (new Thread(new Runnable(){

            public void run() {
                try {
                    AppEventsLogger.setUserID(DeviceId.getDeviceId(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Set even when setUserID threw, so the properties are still sent.
                FacebookEventTool.mInited = true;
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    public void run() {
                        try {
                            FacebookEventTool.updateUserProperties(context, map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        })).start();
    }

    private static void updateUserProperties(Context context, Map<String, String> map) {
        if(mInited) {
            if(map != null && !map.isEmpty()) {
                FacebookEvent.getInstance().updateUserProperties(context, map);
            }
        }
    }
}
