/*
 * Dagger factory for the BaseView binding in SplashModule: each get() asks the module for its
 * stored view, and create wraps a module instance.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.splash;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashModule_ProvideBaseViewFactory
    implements Factory<SplashContract.BaseView> {
  private final SplashModule module;

  public SplashModule_ProvideBaseViewFactory(SplashModule module) {
    this.module = module;
  }

  @Override
  public SplashContract.BaseView get() {
    // A null view in the module makes this throw at once with the given message, rather than
    // handing null onward.
    return Preconditions.checkNotNull(
        module.provideBaseView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SplashContract.BaseView> create(SplashModule module) {
    return new SplashModule_ProvideBaseViewFactory(module);
  }
}
