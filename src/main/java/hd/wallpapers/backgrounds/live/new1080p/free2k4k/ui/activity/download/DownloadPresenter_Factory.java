package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.download;

import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.permission.PermissionProxy;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a DownloadPresenter directly from its four providers. No members injection step follows.
 */
public final class DownloadPresenter_Factory implements Factory<DownloadPresenter> {
  private final Provider<DownloadContract.BaseView> baseViewProvider;

  private final Provider<AmberPicDownload> amberPicDownloadProvider;

  private final Provider<PermissionProxy> permissionProxyProvider;

  private final Provider<WallPaperSharePreference> sharePreferenceProvider;

  public DownloadPresenter_Factory(
      Provider<DownloadContract.BaseView> baseViewProvider,
      Provider<AmberPicDownload> amberPicDownloadProvider,
      Provider<PermissionProxy> permissionProxyProvider,
      Provider<WallPaperSharePreference> sharePreferenceProvider) {
    this.baseViewProvider = baseViewProvider;
    this.amberPicDownloadProvider = amberPicDownloadProvider;
    this.permissionProxyProvider = permissionProxyProvider;
    this.sharePreferenceProvider = sharePreferenceProvider;
  }

  @Override
  public DownloadPresenter get() {
    // Every call to get() constructs a new presenter.
    return new DownloadPresenter(
        baseViewProvider.get(),
        amberPicDownloadProvider.get(),
        permissionProxyProvider.get(),
        sharePreferenceProvider.get());
  }

  public static Factory<DownloadPresenter> create(
      Provider<DownloadContract.BaseView> baseViewProvider,
      Provider<AmberPicDownload> amberPicDownloadProvider,
      Provider<PermissionProxy> permissionProxyProvider,
      Provider<WallPaperSharePreference> sharePreferenceProvider) {
    return new DownloadPresenter_Factory(
        baseViewProvider,
        amberPicDownloadProvider,
        permissionProxyProvider,
        sharePreferenceProvider);
  }
}
