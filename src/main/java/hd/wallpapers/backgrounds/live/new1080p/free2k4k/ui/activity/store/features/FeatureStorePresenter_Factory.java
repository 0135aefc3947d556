/*
 * Builds a FeatureStorePresenter for Dagger from four providers, matching the presenter's @Inject
 * constructor argument for argument.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features;

import android.content.Context;

import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.http.AmberHttp;

import dagger.internal.Factory;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreContract;

import javax.inject.Provider;

public final class FeatureStorePresenter_Factory implements Factory<FeatureStorePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<BaseStoreContract.BaseView> baseViewProvider;

  private final Provider<AmberHttp> amberHttpProvider;

  private final Provider<AmberPicDownload> amberPicDownloadProvider;

  public FeatureStorePresenter_Factory(
      Provider<Context> contextProvider,
      Provider<BaseStoreContract.BaseView> baseViewProvider,
      Provider<AmberHttp> amberHttpProvider,
      Provider<AmberPicDownload> amberPicDownloadProvider) {
    this.contextProvider = contextProvider;
    this.baseViewProvider = baseViewProvider;
    this.amberHttpProvider = amberHttpProvider;
    this.amberPicDownloadProvider = amberPicDownloadProvider;
  }

  /**
   * Every call builds a new presenter and asks each provider again, so objects are shared only if
   * a provider itself caches, as a DoubleCheck-wrapped one would.
   */
  @Override
  public FeatureStorePresenter get() {
    return new FeatureStorePresenter(
        contextProvider.get(),
        baseViewProvider.get(),
        amberHttpProvider.get(),
        amberPicDownloadProvider.get());
  }

  /**
   * Only stores the providers; nothing is created until get() runs, and the providers may still be
   * unfilled at this point as long as they are set before get().
   */
  public static Factory<FeatureStorePresenter> create(
      Provider<Context> contextProvider,
      Provider<BaseStoreContract.BaseView> baseViewProvider,
      Provider<AmberHttp> amberHttpProvider,
      Provider<AmberPicDownload> amberPicDownloadProvider) {
    return new FeatureStorePresenter_Factory(
        contextProvider, baseViewProvider, amberHttpProvider, amberPicDownloadProvider);
  }
}
