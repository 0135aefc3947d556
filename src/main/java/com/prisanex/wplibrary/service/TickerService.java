/*
 * IntentService that, each time it is started, checks how long ago the app was first opened and
 * sends one-shot active events when that age falls in windows around 10 minutes, 12 hours and 24
 * hours. It also queues an album update once the age reaches 15 minutes, and sends the daily
 * active event. Each one-shot result is kept as a preference flag checked before sending, and
 * intents are handled one at a time on the service's worker thread.
 */
package com.prisanex.wplibrary.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.amber.lib.statistical.StatisticalManager;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.service.task.UpdateLocalAlbumDataTask;
import com.prisanex.wplibrary.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class TickerService extends IntentService {

    //用户存活的使用统计
    public final static long live_24h = 24 * 60 * 60 * 1000;
    /**
     * Durations in milliseconds; live_24h also converts elapsed time to days in both daily-active
     * senders.
     */
    public final static long live_12h = 12 * 60 * 60 * 1000;
    public final static long live_10m = 10 * 60 * 1000;
    public final static long live_15m = 15 * 60 * 1000;
    public final static long live_3m = 3 * 60 * 1000;



    public static void startTickerService(Context context) {
        Intent intent = new Intent(context, TickerService.class);
        context.startService(intent);
    }

    public TickerService() {
        super("TickerService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        sendActiveEvent();
    }

    /**
     * 活跃设备ID
     */
    private void sendActiveEvent() {
        long current = System.currentTimeMillis();
        WallPaperSharePreference mSharePreference = AmberWallpaperApplication.get().getAppComponent().provideSharePreference();
        long recordTime = mSharePreference.getFirstOpenAppTime();
        // Zero means the first-open time was never stored; the daily active event is skipped too.
        if (recordTime == 0) //尚未记录首次打开app的时间
            return;
        long currentTime;
        long days;
        //是不是到达了24小时
        if (!mSharePreference.getLive24HEvent()) {
            days = current - recordTime;
            // Window is live_24h plus or minus live_3m: 86,220,000 to 86,580,000 ms, that is
            // 23h57m to 24h03m; a start outside it sends nothing and leaves the flag unset.
            if (days >= (live_24h - live_3m) && days <= (live_24h + live_3m)) {
                mSharePreference.setLive24HEvent();
                sendEvent("24H");
            }
        }
        //是不是到达了12小时
        if (!mSharePreference.getLive12HEvent()) {
            currentTime = current - recordTime;
            //是不是到达了用户存活12h 3分钟的阀值
            if (currentTime >= (live_12h - live_3m)
                    && currentTime <= (live_12h + live_3m)) {
                mSharePreference.setLive12HEvent();
                sendEvent("12H");
            }
        }
        if (!mSharePreference.getLive10MEvent()) {
            currentTime = current - recordTime;
            // Likewise 7 to 13 minutes after first open.
            if (currentTime >= (live_10m - live_3m)
                    && currentTime <= (live_10m + live_3m)) {
                mSharePreference.setLive10MEvent();
                sendEvent("10M");
            }
        }
        // No upper bound here, so the first run at or after 15 minutes queues the album update.
        if (!mSharePreference.isNewUseRequestAlbumSet() && current - recordTime >= live_15m) {
            mSharePreference.setNewUseRequestAlbumSet(true);
            AmberWallpaperApplication.get().getAppComponent().provideAmberThreadPool().addTask(new UpdateLocalAlbumDataTask());
        }
        sendActiveApp(mSharePreference);
    }

    private void sendActiveApp(WallPaperSharePreference mSharePreference) {
        /**
         * 活跃设备ID
         */
        if (mSharePreference != null && AppUtils.isNewDay(mSharePreference.getSendActiveUsedAppTodayTime())) {
            mSharePreference.setSendActiveUsedAppTodayTime(System.currentTimeMillis());
            mSharePreference.setShowAlbumPushInEveryDay(false);
            HashMap<String, String> parms = new HashMap<>();
            // Truncated whole days: 30 hours after the install time gives 108,000,000 / 86,400,000
            // = 1.
            int dayToFirstOpen = ( int ) ((System.currentTimeMillis() - AppUtils.getAppFirstInstallZeroTime(this)) / live_24h);
            parms.put("day_to_firstopen", String.valueOf(dayToFirstOpen));
            StatisticalManager.getInstance().sendAllEvent(this, "day_active_app", parms);
            // Day 0 queues no album update here; the 15-minute step above queues one once.
            if (dayToFirstOpen != 0) {
                AmberWallpaperApplication.get().getAppComponent().provideAmberThreadPool().addTask(new UpdateLocalAlbumDataTask());
            }
        }
    }


    private void sendEvent(String eventName) {
        Map<String, String> logMap = new HashMap<>();
        logMap.put("active_time", eventName);
        StatisticalManager.getInstance().sendAllEvent(this, "active", logMap);
    }
}
