/*
 * Builds CategoryListPresenter objects for dependency injection from four providers: context, base
 * view, HTTP client and download tracker. get() reads each provider and constructs a new presenter
 * without caching, leaving scoping to the component. create() only stores the providers.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.categorylist;

import android.content.Context;

import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.http.AmberHttp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryListPresenter_Factory implements Factory<CategoryListPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<CategoryListContract.BaseView> baseViewProvider;

  private final Provider<AmberHttp> amberHttpProvider;

  private final Provider<AmberPicDownload> amberPicDownloadProvider;

  public CategoryListPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<CategoryListContract.BaseView> baseViewProvider,
      Provider<AmberHttp> amberHttpProvider,
      Provider<AmberPicDownload> amberPicDownloadProvider) {
    this.contextProvider = contextProvider;
    this.baseViewProvider = baseViewProvider;
    this.amberHttpProvider = amberHttpProvider;
    this.amberPicDownloadProvider = amberPicDownloadProvider;
  }

  @Override
  public CategoryListPresenter get() {
    // Providers are read in constructor argument order. A cached provider, such as the component's
    // base view, returns the same object on every call.
    return new CategoryListPresenter(
        contextProvider.get(),
        baseViewProvider.get(),
        amberHttpProvider.get(),
        amberPicDownloadProvider.get());
  }

  public static Factory<CategoryListPresenter> create(
      Provider<Context> contextProvider,
      Provider<CategoryListContract.BaseView> baseViewProvider,
      Provider<AmberHttp> amberHttpProvider,
      Provider<AmberPicDownload> amberPicDownloadProvider) {
    return new CategoryListPresenter_Factory(
        contextProvider, baseViewProvider, amberHttpProvider, amberPicDownloadProvider);
  }
}
