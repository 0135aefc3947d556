/*
 * Dagger members injector for AlbumSetDetailActivity, holding one provider per injected field.
 * Each injectMembers call writes the bean, the picture downloader and the shared preferences into
 * the activity's package-visible fields. The static inject methods each set a single field from a
 * given provider, for callers that inject fields one at a time.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.set;

import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumSetDetailActivity_MembersInjector
    implements MembersInjector<AlbumSetDetailActivity> {
  private final Provider<AlbumSetDetailBean> albumSetDetailBeanProvider;

  private final Provider<AmberPicDownload> amberPicDownloadProvider;

  private final Provider<WallPaperSharePreference> sharePreferenceProvider;

  public AlbumSetDetailActivity_MembersInjector(
      Provider<AlbumSetDetailBean> albumSetDetailBeanProvider,
      Provider<AmberPicDownload> amberPicDownloadProvider,
      Provider<WallPaperSharePreference> sharePreferenceProvider) {
    this.albumSetDetailBeanProvider = albumSetDetailBeanProvider;
    this.amberPicDownloadProvider = amberPicDownloadProvider;
    this.sharePreferenceProvider = sharePreferenceProvider;
  }

  /**
   * Factory equivalent to the constructor, taking the providers in the same order as the fields
   * they fill.
   */
  public static MembersInjector<AlbumSetDetailActivity> create(
      Provider<AlbumSetDetailBean> albumSetDetailBeanProvider,
      Provider<AmberPicDownload> amberPicDownloadProvider,
      Provider<WallPaperSharePreference> sharePreferenceProvider) {
    return new AlbumSetDetailActivity_MembersInjector(
        albumSetDetailBeanProvider, amberPicDownloadProvider, sharePreferenceProvider);
  }

  @Override
  public void injectMembers(AlbumSetDetailActivity instance) {
    // Rejects a null activity before any provider is queried, so a failed injection has no side
    // effects on the providers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider again; whether the same object comes back depends on the
    // provider's binding, not on this class.
    instance.albumSetDetailBean = albumSetDetailBeanProvider.get();
    instance.amberPicDownload = amberPicDownloadProvider.get();
    instance.sharePreference = sharePreferenceProvider.get();
  }

  public static void injectAlbumSetDetailBean(
      AlbumSetDetailActivity instance, Provider<AlbumSetDetailBean> albumSetDetailBeanProvider) {
    instance.albumSetDetailBean = albumSetDetailBeanProvider.get();
  }

  public static void injectAmberPicDownload(
      AlbumSetDetailActivity instance, Provider<AmberPicDownload> amberPicDownloadProvider) {
    instance.amberPicDownload = amberPicDownloadProvider.get();
  }

  public static void injectSharePreference(
      AlbumSetDetailActivity instance,
      Provider<WallPaperSharePreference> sharePreferenceProvider) {
    instance.sharePreference = sharePreferenceProvider.get();
  }
}
