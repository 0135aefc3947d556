package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.video;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public interface IMediaSourceProvider {
    /**
     * Interface fields are implicitly static and final, so every provider shares this single meter
     * instance.
     */
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

    MediaSource getMediaSourceByUri(Uri uri);

    String getUserAgent();
}
