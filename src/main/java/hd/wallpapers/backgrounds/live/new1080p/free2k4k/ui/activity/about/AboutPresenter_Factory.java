/*
 * Builds an AboutPresenter from a context provider and a view provider. Each get call asks both
 * providers again and returns a new presenter. Any caching comes from the providers passed in, as
 * it does for the view in DaggerAboutComponent.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.about;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutPresenter_Factory implements Factory<AboutPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AboutContract.BaseView> baseViewProvider;

  public AboutPresenter_Factory(
      Provider<Context> contextProvider, Provider<AboutContract.BaseView> baseViewProvider) {
    this.contextProvider = contextProvider;
    this.baseViewProvider = baseViewProvider;
  }

  @Override
  public AboutPresenter get() {
    return new AboutPresenter(contextProvider.get(), baseViewProvider.get());
  }

  public static Factory<AboutPresenter> create(
      Provider<Context> contextProvider, Provider<AboutContract.BaseView> baseViewProvider) {
    return new AboutPresenter_Factory(contextProvider, baseViewProvider);
  }
}
