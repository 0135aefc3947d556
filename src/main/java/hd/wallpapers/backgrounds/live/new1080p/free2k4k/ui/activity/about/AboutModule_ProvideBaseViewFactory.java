/*
 * Wraps AboutModule.provideBaseView as a Factory so the component can treat it like any other
 * provider; create is a static shortcut for the constructor.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.about;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AboutModule_ProvideBaseViewFactory
        implements Factory<AboutContract.BaseView> {
  private final AboutModule module;

  public AboutModule_ProvideBaseViewFactory(AboutModule module) {
    this.module = module;
  }

  @Override
  public AboutContract.BaseView get() {
    // A null view from the module fails here with NullPointerException instead of reaching the
    // presenter.
    return Preconditions.checkNotNull(
        module.provideBaseView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AboutContract.BaseView> create(AboutModule module) {
    return new AboutModule_ProvideBaseViewFactory(module);
  }
}
