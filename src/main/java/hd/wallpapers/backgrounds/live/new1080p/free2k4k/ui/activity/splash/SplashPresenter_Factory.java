/*
 * Dagger factory for SplashPresenter that holds one provider for each constructor argument and
 * builds the presenter from their current values. The static create method is the entry point that
 * wires in the three providers.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.splash;

import android.content.Context;

import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<SplashContract.BaseView> baseViewProvider;

  private final Provider<WallPaperSharePreference> preferenceProvider;

  public SplashPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<SplashContract.BaseView> baseViewProvider,
      Provider<WallPaperSharePreference> preferenceProvider) {
    this.contextProvider = contextProvider;
    this.baseViewProvider = baseViewProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public SplashPresenter get() {
    // Each call reads all three providers again and builds a new presenter, so whether the
    // context, view and preferences are shared between presenters depends only on how those
    // providers are scoped.
    return new SplashPresenter(
        contextProvider.get(), baseViewProvider.get(), preferenceProvider.get());
  }

  public static Factory<SplashPresenter> create(
      Provider<Context> contextProvider,
      Provider<SplashContract.BaseView> baseViewProvider,
      Provider<WallPaperSharePreference> preferenceProvider) {
    return new SplashPresenter_Factory(contextProvider, baseViewProvider, preferenceProvider);
  }
}
