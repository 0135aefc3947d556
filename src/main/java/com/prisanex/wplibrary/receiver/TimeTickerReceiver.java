/*
 * Per-minute clock-tick receiver that starts TickerService on older Android versions and queues
 * the wallpaper-replacement check on every tick.
 */
package com.prisanex.wplibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.receiver.task.AmberStatisticalWallpaperReplaceTask;
import com.prisanex.wplibrary.service.TickerService;

public class TimeTickerReceiver extends BroadcastReceiver {

    /**
     * Registers a new instance for ACTION_TIME_TICK at runtime; each call adds another registered
     * receiver, and registration errors are printed and swallowed.
     */
    public static void init(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
            context.registerReceiver(new TimeTickerReceiver(), intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Only the next line is guarded; the task queued below runs on every API level.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N_MR1)
        TickerService.startTickerService(context);
        AmberWallpaperApplication.get().getAppComponent().provideAmberThreadPool().addTask(new AmberStatisticalWallpaperReplaceTask());


    }
}
