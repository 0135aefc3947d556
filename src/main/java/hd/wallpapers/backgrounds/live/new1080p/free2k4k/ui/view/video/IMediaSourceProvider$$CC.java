package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.video;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.utils.AppUtils;

public abstract class IMediaSourceProvider$$CC {
    /**
     * The provider argument is not read; every implementation gets the same agent string built
     * from the application name.
     */
    public static String getUserAgent(IMediaSourceProvider provider) {
        Context context = AmberWallpaperApplication.get().getApplicationContext();
        return Util.getUserAgent(context, AppUtils.getApplicationName(context));
    }

    // Reads a static field so the interface's static fields get initialized.
    public static void $$triggerInterfaceInit() {
        DefaultBandwidthMeter bandwidthMeter = IMediaSourceProvider.bandwidthMeter;
    }
}
