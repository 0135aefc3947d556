/*
 * Builds LiveStorePresenter for Dagger from three providers: the Context, the BaseView and the
 * AmberHttp client. Each call to get creates a new presenter, asking each provider for its value
 * at that moment and passing them in constructor order. create is the static way to build this
 * factory from the same three providers.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.live;

import android.content.Context;

import com.prisanex.wplibrary.http.AmberHttp;

import dagger.internal.Factory;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreContract;

import javax.inject.Provider;

public final class LiveStorePresenter_Factory implements Factory<LiveStorePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<BaseStoreContract.BaseView> baseViewProvider;

  private final Provider<AmberHttp> amberHttpProvider;

  public LiveStorePresenter_Factory(
      Provider<Context> contextProvider,
      Provider<BaseStoreContract.BaseView> baseViewProvider,
      Provider<AmberHttp> amberHttpProvider) {
    this.contextProvider = contextProvider;
    this.baseViewProvider = baseViewProvider;
    this.amberHttpProvider = amberHttpProvider;
  }

  @Override
  public LiveStorePresenter get() {
    return new LiveStorePresenter(
        contextProvider.get(), baseViewProvider.get(), amberHttpProvider.get());
  }

  public static Factory<LiveStorePresenter> create(
      Provider<Context> contextProvider,
      Provider<BaseStoreContract.BaseView> baseViewProvider,
      Provider<AmberHttp> amberHttpProvider) {
    return new LiveStorePresenter_Factory(contextProvider, baseViewProvider, amberHttpProvider);
  }
}
