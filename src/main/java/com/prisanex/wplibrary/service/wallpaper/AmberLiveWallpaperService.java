package com.prisanex.wplibrary.service.wallpaper;

import android.app.Service;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started when no live wallpaper chooser could be opened; tells whether the app's live wallpaper
 * (GdxWallpaperService) is the one in use.
 */
public class AmberLiveWallpaperService extends Service {

    public static boolean isWallpaperUsed(Context context) {
        // Null when a static wallpaper is set.
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // Both package and service class must match, so another app's live wallpaper does not
        // count.
        return info != null && context.getPackageName().equals(info.getPackageName())
                && GdxWallpaperService.class.getName().equals(info.getServiceName());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable.
        return null;
    }
}
