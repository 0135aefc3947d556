/*
 * Picks a provider on each call from the URI scheme, sending "asset" URIs to the asset provider
 * and every other URI to the default one.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.video;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;

public class MediaSourceProviderStrategyImpl implements IMediaSourceProvider {

    @Override
    public MediaSource getMediaSourceByUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        IMediaSourceProvider mediaSourceProvider;
        // The match is case-sensitive, and a URI with no scheme gives null here, so both of those
        // fall to the default provider.
        if ("asset".equals(uri.getScheme())) {
            mediaSourceProvider = new AssetMediaSourceProvider();
        } else {
            mediaSourceProvider = new DefaultMediaSourceProvider();
        }
        return mediaSourceProvider.getMediaSourceByUri(uri);
    }
}
