/*
 * Builds a CategoryStorePresenter from four providers, reading each of them afresh whenever get is
 * called. Every call therefore yields a new presenter unless the caller caches it.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.category;

import android.content.Context;

import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.http.AmberHttp;

import dagger.internal.Factory;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreContract;

import javax.inject.Provider;

public final class CategoryStorePresenter_Factory implements Factory<CategoryStorePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<BaseStoreContract.BaseView> baseViewProvider;

  private final Provider<AmberHttp> amberHttpProvider;

  private final Provider<AmberPicDownload> amberPicDownloadProvider;

  public CategoryStorePresenter_Factory(
      Provider<Context> contextProvider,
      Provider<BaseStoreContract.BaseView> baseViewProvider,
      Provider<AmberHttp> amberHttpProvider,
      Provider<AmberPicDownload> amberPicDownloadProvider) {
    this.contextProvider = contextProvider;
    this.baseViewProvider = baseViewProvider;
    this.amberHttpProvider = amberHttpProvider;
    this.amberPicDownloadProvider = amberPicDownloadProvider;
  }

  @Override
  public CategoryStorePresenter get() {
    // Arguments are passed in constructor order: context, view, HTTP client, picture downloader;
    // each provider's own caching decides whether the same instance repeats across calls.
    return new CategoryStorePresenter(
        contextProvider.get(),
        baseViewProvider.get(),
        amberHttpProvider.get(),
        amberPicDownloadProvider.get());
  }

  /**
   * Stores the providers without calling any of them, so nothing is created until get runs.
   */
  public static Factory<CategoryStorePresenter> create(
      Provider<Context> contextProvider,
      Provider<BaseStoreContract.BaseView> baseViewProvider,
      Provider<AmberHttp> amberHttpProvider,
      Provider<AmberPicDownload> amberPicDownloadProvider) {
    return new CategoryStorePresenter_Factory(
        contextProvider, baseViewProvider, amberHttpProvider, amberPicDownloadProvider);
  }
}
