/*
 * Broadcast receiver that, on any non-null intent, queues work on the app thread pool to send a
 * daily active event, sharing the stored send time with the same logic in
 * TickerService.sendActiveApp.
 */
package com.prisanex.wplibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amber.lib.statistical.StatisticalManager;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.service.TickerService;
import com.prisanex.wplibrary.utils.AppUtils;

import java.util.HashMap;

public class AmberWallPaperPReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }
        // The preference read and the analytics send run on the pool, off the broadcast thread.
        AmberWallpaperApplication.get().getAppComponent().provideAmberThreadPool().addTask(() -> {
            /**
             * 活跃设备ID
             */
            WallPaperSharePreference mSharePreference = AmberWallpaperApplication.get().getAppComponent().provideSharePreference();
            if (mSharePreference != null && AppUtils.isNewDay(mSharePreference.getSendActiveUsedAppTodayTime())) {
                // Stored before sending; TickerService.sendActiveApp reads this same value through
                // AppUtils.isNewDay.
                mSharePreference.setSendActiveUsedAppTodayTime(System.currentTimeMillis());
                mSharePreference.setShowAlbumPushInEveryDay(false);
                HashMap<String, String> parms = new HashMap<>();
                // Whole days since the install time: elapsed milliseconds divided by live_24h and
                // truncated, so 47 hours gives 1.
                parms.put("day_to_firstopen", String.valueOf(( int ) ((System.currentTimeMillis() - AppUtils.getAppFirstInstallZeroTime(context)) / TickerService.live_24h)));
                StatisticalManager.getInstance().sendAllEvent(context, "day_active_app", parms);
            }
        });
    }


}
