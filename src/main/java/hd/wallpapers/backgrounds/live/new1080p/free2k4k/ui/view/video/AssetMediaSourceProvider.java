package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.video;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.prisanex.wplibrary.AmberWallpaperApplication;

class AssetMediaSourceProvider implements IMediaSourceProvider {

    @Override
    public MediaSource getMediaSourceByUri(Uri uri) {
        // A null URI yields a null source rather than an exception.
        if (uri == null) {
            return null;
        }
        Context context = AmberWallpaperApplication.get().getApplicationContext();

        DataSpec dataSpec = new DataSpec(uri);
        final AssetDataSource assetDataSource = new AssetDataSource(context);
        Uri assetUri = uri;
        try {
            // The asset is opened here only so its resolved URI can be read, then closed again; an
            // open failure is printed and the source is built from the caller's URI.
            assetDataSource.open(dataSpec);
            assetUri = assetDataSource.getUri();
            assetDataSource.close();
        } catch (AssetDataSource.AssetDataSourceException e) {
            e.printStackTrace();
        }
        DataSource.Factory factory = new DefaultDataSourceFactory(context, getUserAgent(), bandwidthMeter);
        // This passes the URI reported by the opened asset source.
        return new ProgressiveMediaSource.Factory(factory).createMediaSource(assetUri);
    }
}
