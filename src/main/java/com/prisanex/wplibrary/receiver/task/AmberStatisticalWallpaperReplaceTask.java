/*
 * Runnable that logs an is_replaced event when a wallpaper URI is stored but
 * AmberLiveWallpaperService.isWallpaperUsed reports false. A stored flag gates it: once the flag
 * reads true it returns early, otherwise it sets the flag and then sends the current live
 * wallpaper's package name, or false when none is found.
 */
package com.prisanex.wplibrary.receiver.task;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.text.TextUtils;

import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.service.wallpaper.AmberLiveWallpaperService;

import java.util.HashMap;
import java.util.Map;

public class AmberStatisticalWallpaperReplaceTask implements Runnable{

    private Context mContext;

    public AmberStatisticalWallpaperReplaceTask() {
        mContext=AmberWallpaperApplication.get().getAppComponent().provideContext();
    }

    @Override
    public void run() {
        onStatisticalLiveWallpaperInSystem(mContext);
    }

    /**
     * 是否替换了壁纸
     */

    private void onStatisticalLiveWallpaperInSystem(Context context) {
        if(TextUtils.isEmpty(AmberWallpaperApplication.get().getAppComponent().provideSharePreference().getCurrentWpUri()))
        {
            //当前没有使用壁纸的情况下
            return;
        }
        if(AmberLiveWallpaperService.isWallpaperUsed(context))
        {
            //壁纸是自带的情况下
            return;
        }
        // The flag is set before the send inside the try, so an exception there still leaves the
        // event marked as sent.
        if(AmberWallpaperApplication.get().getAppComponent().provideSharePreference()
                .getWallpaperReplaceSendEvent())
        {
            //发送过了
            return;
        }else{
            //没发送，及时标识上
            AmberWallpaperApplication.get().getAppComponent().provideSharePreference()
                    .setWallpaperReplaceSendEvent(true);
        }
        try {
            Map<String, String> logMap = new HashMap<>();
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
            WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
            // A null WallpaperInfo means the current wallpaper is not a live one; an empty package
            // name is reported the same way, as false.
            if (wallpaperInfo != null) {
                String pkName = wallpaperInfo.getPackageName();
                if (!TextUtils.isEmpty(pkName)) {
                    logMap.put("is_lwp", "" + pkName);
                } else {
                    logMap.put("is_lwp", "false");
                }
            } else {
                logMap.put("is_lwp", "false");
            }
            // Sends through the application's statistical wrapper, not StatisticalManager as the
            // receivers do.
            AmberWallpaperApplication.get().getAmberStatistical().onSendAllEvent("is_replaced",logMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
