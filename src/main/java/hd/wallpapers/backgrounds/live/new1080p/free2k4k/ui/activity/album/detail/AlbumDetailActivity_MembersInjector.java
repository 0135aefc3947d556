/*
 * Fills an AlbumDetailActivity's three injected fields (the album list, the picture downloader and
 * the shared preference store) from providers captured at construction. DaggerAlbumDetailComponent
 * builds it through create and calls injectMembers from its inject method. The static inject
 * methods each set a single field from a provider passed in by the caller. Each field is written
 * directly, so the activity's fields must be visible from this package.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.detail;

import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;

import dagger.MembersInjector;

import java.util.ArrayList;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AlbumDetailActivity_MembersInjector implements MembersInjector<AlbumDetailActivity> {
    // Source of the album list; in the component it is a DoubleCheck wrapper, so repeated gets
    // return the same list.
    private final Provider<ArrayList<AlbumDetailBean>> albumDetailBeansProvider;

    private final Provider<AmberPicDownload> amberPicDownloadProvider;

    private final Provider<WallPaperSharePreference> sharePreferenceProvider;

    public AlbumDetailActivity_MembersInjector(
            Provider<ArrayList<AlbumDetailBean>> albumDetailBeansProvider,
            Provider<AmberPicDownload> amberPicDownloadProvider,
            Provider<WallPaperSharePreference> sharePreferenceProvider) {
        this.albumDetailBeansProvider = albumDetailBeansProvider;
        this.amberPicDownloadProvider = amberPicDownloadProvider;
        this.sharePreferenceProvider = sharePreferenceProvider;
    }

    public static MembersInjector<AlbumDetailActivity> create(
            Provider<ArrayList<AlbumDetailBean>> albumDetailBeansProvider,
            Provider<AmberPicDownload> amberPicDownloadProvider,
            Provider<WallPaperSharePreference> sharePreferenceProvider) {
        return new AlbumDetailActivity_MembersInjector(
                albumDetailBeansProvider, amberPicDownloadProvider, sharePreferenceProvider);
    }

    @Override
    public void injectMembers(AlbumDetailActivity instance) {
        // Fails fast on a null activity with a clear message instead of a bare
        // NullPointerException on the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is asked once per call, in field order; a second injection into the same
        // activity overwrites all three fields.
        instance.albumDetailBeans = albumDetailBeansProvider.get();
        instance.amberPicDownload = amberPicDownloadProvider.get();
        instance.sharePreference = sharePreferenceProvider.get();
    }

    // Sets only the album list field, asking the given provider once; the other two fields are
    // left as they are.
    public static void injectAlbumDetailBeans(
            AlbumDetailActivity instance,
            Provider<ArrayList<AlbumDetailBean>> albumDetailBeansProvider) {
        instance.albumDetailBeans = albumDetailBeansProvider.get();
    }

    public static void injectAmberPicDownload(
            AlbumDetailActivity instance, Provider<AmberPicDownload> amberPicDownloadProvider) {
        instance.amberPicDownload = amberPicDownloadProvider.get();
    }

    public static void injectSharePreference(
            AlbumDetailActivity instance, Provider<WallPaperSharePreference> sharePreferenceProvider) {
        instance.sharePreference = sharePreferenceProvider.get();
    }
}
