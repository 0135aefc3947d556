/*
 * Builds a progressive MediaSource for any non-null URI, reading it through a
 * DefaultDataSourceFactory that uses the application context, the interface's shared user agent
 * and its shared bandwidth meter; a null URI gives null.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.video;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.prisanex.wplibrary.AmberWallpaperApplication;

class DefaultMediaSourceProvider implements IMediaSourceProvider {

    @Override
    public MediaSource getMediaSourceByUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        Context context = AmberWallpaperApplication.get().getApplicationContext();
        DataSource.Factory factory = new DefaultDataSourceFactory(context, getUserAgent(), bandwidthMeter);
        // Progressive means the URI is read as one media file, not as a manifest-based adaptive
        // stream.
        return new ProgressiveMediaSource.Factory(factory).createMediaSource(uri);
    }
}
