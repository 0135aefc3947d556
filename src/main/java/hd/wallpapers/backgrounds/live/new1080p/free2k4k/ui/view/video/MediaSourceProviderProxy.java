/*
 * Forwards each request to a scheme-based strategy, so callers keep one provider object while the
 * asset-or-default choice stays elsewhere.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.video;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;

public class MediaSourceProviderProxy implements IMediaSourceProvider {

    private IMediaSourceProvider mediaSourceProvider = new MediaSourceProviderStrategyImpl();

    @Override
    public MediaSource getMediaSourceByUri(Uri uri) {
        return mediaSourceProvider.getMediaSourceByUri(uri);
    }
}
