/*
 * Defines how a URI is turned into an ExoPlayer MediaSource, along with the user agent and
 * bandwidth meter that implementations reuse when they build data sources.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.video;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.utils.AppUtils;

public interface IMediaSourceProvider {
    /**
     * Interface fields are implicitly public static final, so this single meter is shared by every
     * provider instance.
     */
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

    MediaSource getMediaSourceByUri(Uri uri);

    /**
     * Every implementation gets the same agent string built from the application name.
     */
    default String getUserAgent() {
        Context context = AmberWallpaperApplication.get().getApplicationContext();
        return Util.getUserAgent(context, AppUtils.getApplicationName(context));
    }
}
