/*
 * Boots the app process: onCreate builds the dependency component, starts the analytics, crash and
 * ad SDKs, reads and seeds stored preferences, and registers a screen-on listener and an
 * activity-lifecycle callback. Order matters because the preference object comes from the
 * component and is used by every later step, and the event sinks must be registered before the
 * first "open_app" event is sent. The shared map and the isAppEnterBack flag link onTrimMemory to
 * the lifecycle callback: hiding the UI arms the flag, and the next qualifying resumed activity
 * reports a fresh open and clears it.
 */
package com.prisanex.wplibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.amber.lib.screen.OnScreenStatusListener;
import com.amber.lib.screen.ScreenStatusManager;
import com.amber.lib.statistical.StatisticalManager;
import com.amber.lib.statistical.facebook.FacebookEvent;
import com.amber.lib.statistical.firebase.FirebaseEvent;
import com.amber.lib.statistical.privacy.PrivacyManager;
import com.amber.lib.statistical.umeng.UmengEvent;
import com.google.android.gms.ads.MobileAds;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.prisanex.wplibrary.datastore.WallPaperDataStoreModule;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.http.AmberHttpModule;
import com.prisanex.wplibrary.http.AmberNetworkHelper;
import com.prisanex.wplibrary.receiver.TimeTickerReceiver;
import com.prisanex.wplibrary.service.wallpaper.AmberLiveWallpaperService;
import com.prisanex.wplibrary.statistical.AmberStatistical;
import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.NetWorkUtils;
import com.prisanex.wplibrary.utils.RewardFileUtils;

import java.util.HashMap;
import java.util.Map;

public class AmberWallpaperApplication extends MultiDexApplication {

    /**
     * Set in onCreate; get() returns null until the process's Application has run onCreate.
     */
    private static AmberWallpaperApplication INSTANCE;
    private AmberAppComponent mAppComponent;
    private Application.ActivityLifecycleCallbacks callbacks;
    WallPaperSharePreference mPreference;
    private AmberStatistical mAmberStatistical;

    /**
     * Reused for every "open_app" event; each sender clears it first so keys from an earlier event
     * do not carry into the next.
     */
    HashMap<String, String> map = new HashMap<>();

    private boolean isAppEnterBack = false;

    public static AmberWallpaperApplication get() {
        return INSTANCE;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads secondary dex files so classes outside the main dex can be found; it runs before
        // onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;

        // The three required modules receive this Application as their context; AmberHttpModule is
        // passed explicitly, though the builder would create a default one if it were absent.
        mAppComponent = DaggerAmberAppComponent.builder()
                .amberNetworkHelper(new AmberNetworkHelper(this))
                .amberAppModule(new AmberAppModule(this))
                .wallPaperDataStoreModule(new WallPaperDataStoreModule(this))
                .amberHttpModule(new AmberHttpModule())
                .build();

        callbacks = new WpLifeCallback();

        // initSdk runs first so the three event sinks are registered with StatisticalManager
        // before initAppConfig and sendOpenAppCount send events.
        initSdk();
        initAppConfig();
        registerScreenListener();
        updateFirebaseUserProperty();
        updateUserParticle();

        // The callback only reports later opens, once onTrimMemory has set isAppEnterBack; the
        // launch open itself is sent by sendOpenAppCount.
        registerActivityLifecycleCallbacks(callbacks);

        RewardFileUtils.createRewardFile(this);

        sendOpenAppCount();
    }

    private void sendOpenAppCount() {
        map.clear();
        // Days since install are truncated by integer division: 2.5 days is 216,000,000 ms,
        // divided by 86,400,000 gives 2.
        map.put("day_to_firstopen", String.valueOf((int) ((System.currentTimeMillis() - AppUtils.getAppFirstInstallZeroTime(this)) / (1000 * 60 * 60 * 24))));
        map.put("way", "icon");
        StatisticalManager.getInstance().sendAllEvent(this, "open_app", map);
    }

    private void initAppConfig() {
        mPreference = mAppComponent.provideSharePreference();
        mAmberStatistical = mAppComponent.provideAmberStatistical();
        TimeTickerReceiver.init(this);

        // A stored first-open time of 0 marks the first launch; recording the current time makes
        // the network-type event fire only on that launch while the preference persists.
        if (mPreference.getFirstOpenAppTime() == 0) {
            mPreference.setFirstOpenAppTime(System.currentTimeMillis());
            Map<String, String> map = new HashMap<>();
            map.put("network_type", NetWorkUtils.getNetTypeName(this));
            StatisticalManager.getInstance().sendAllEvent(this, "network", map);

        }
    }

    private void initSdk() {
        if (!PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(this)) {
            // Crash reporting starts only when the user has not refused data collection; the other
            // SDKs below are started either way.
            CrashReport.initCrashReport(getApplicationContext(), getResources().getString(R.string.bugly_application_id), false);
        }

        String channelName = getPackageName();
        UmengEvent umengEvent = UmengEvent.getInstance();
        umengEvent.init(getApplicationContext(), channelName, getResources().getString(R.string.umeng_application_id));
        MobclickAgent.setDebugMode(true);

        FacebookEvent facebookEvent = FacebookEvent.getInstance();
        facebookEvent.init(getApplicationContext(), getResources().getString(R.string.facebook_application_id));

        FirebaseEvent firebaseEvent = FirebaseEvent.getInstance(this);
        firebaseEvent.sendEvent(this, "first_event");

        UmengEvent.getInstance().onSendEvent(this, "init", null, null);

        // Each sink is added after its own init call, so events sent through StatisticalManager
        // reach initialized SDKs.
        StatisticalManager.getInstance().addEventAble(umengEvent);
        StatisticalManager.getInstance().addEventAble(facebookEvent);
        StatisticalManager.getInstance().addEventAble(firebaseEvent);

        MobileAds.initialize(this, getString(R.string.admob_ad_app_id));
    }

    private void updateFirebaseUserProperty() {
        // Pushes the download count, whether the live wallpaper is in use, and the count of
        // wallpapers set as Firebase user properties, refreshed on every process start.
        FirebaseEvent.getInstance(this).updateUserProperty("amount_of_downloaded", String.valueOf(mPreference.getWpDownloadCount()));
        boolean isUsed = AmberLiveWallpaperService.isWallpaperUsed(getApplicationContext());
        FirebaseEvent.getInstance(this).updateUserProperty("is_used", String.valueOf(isUsed));
        FirebaseEvent.getInstance(this).updateUserProperty("setted_numbers", String.valueOf(mPreference.getSetWallPaperNumberCount()));
    }

    private void registerScreenListener() {
        // The listener reads mPreference when the screen turns on, so it is registered only after
        // initAppConfig has assigned it.
        ScreenStatusManager.getInstance(this).addScreenStatusListener(new OnScreenStatusListener() {
            @Override
            public void onScreenOn(Context context) {
                // Show the album push dialog at most once a day, once past the daily 12-hour mark
                if (!mPreference.isShowAlbumPushInEveryDay() && AppUtils.isPass12HourEveryDay(System.currentTimeMillis())
                        && mPreference.getAlbumSetPushIndex() < 25) {
                    // The daily flag is set before launching so later screen-on events that day
                    // fail the first check; no dialog is shown once the stored index reaches 25.
                    mPreference.setShowAlbumPushInEveryDay(true);
                    Intent intent = new Intent();
                    intent.setAction("Album.Dialog.Activity.Show");
                    // NEW_TASK is required because startActivity is called from the Application
                    // context, not an Activity; CLEAR_TASK clears any existing task for the target
                    // before it starts.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Skips the launch when no activity handles the action, avoiding
                    // ActivityNotFoundException.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onScreenOff(Context context) {

            }
        });
    }

    private void updateUserParticle() {
        // Users who are not new get the touch-type refresh flag set; for new users it is left
        // unchanged.
        if (!AppUtils.isNewUser(AmberWallpaperApplication.this)) {
            mPreference.setNeedRefreshTouchType(true);
        }
    }

    public AmberAppComponent getAppComponent() {
        return mAppComponent;
    }

    public AmberStatistical getAmberStatistical() {
        return mAmberStatistical;
    }


    /**
     * Reports returns from the background as "open_app" events, choosing the "way" value from the
     * resumed activity; the other callbacks do nothing.
     */
    public class WpLifeCallback implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resuming AlbumSetDetailActivity counts as an album-push open; resuming
            // AlbumDialogActivity sends nothing and leaves the flag armed, so the activity resumed
            // after the dialog decides the way; any other activity counts as an icon open.
            if (activity.getComponentName().getShortClassName().equals(".ui.activity.album.set.AlbumSetDetailActivity")) {
                if (isAppEnterBack) {
                    isAppEnterBack = false;
                    map.clear();
                    // Same day computation as sendOpenAppCount, measured with the resumed activity
                    // as context.
                    map.put("day_to_firstopen", String.valueOf((int) ((System.currentTimeMillis() - AppUtils.getAppFirstInstallZeroTime(activity)) / (1000 * 60 * 60 * 24))));
                    map.put("way", "album_push");
                    StatisticalManager.getInstance().sendAllEvent(activity, "open_app", map);
                }
            } else if (!activity.getComponentName().getShortClassName().equals(".ui.activity.album.dialog.AlbumDialogActivity")) {
                if (isAppEnterBack) {
                    isAppEnterBack = false;
                    map.clear();
                    map.put("day_to_firstopen", String.valueOf((int) ((System.currentTimeMillis() - AppUtils.getAppFirstInstallZeroTime(activity)) / (1000 * 60 * 60 * 24))));
                    map.put("way", "icon");
                    StatisticalManager.getInstance().sendAllEvent(activity, "open_app", map);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The UI was hidden, so the next resumed activity counts as a new app open
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            isAppEnterBack = true;
        }
    }
}
