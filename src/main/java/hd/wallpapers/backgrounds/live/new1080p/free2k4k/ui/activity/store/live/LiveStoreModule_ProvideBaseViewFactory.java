/*
 * Wraps LiveStoreModule.provideBaseView as a Factory. Each get asks the module again, so it
 * returns whichever view the module was constructed with.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.live;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreContract;

public final class LiveStoreModule_ProvideBaseViewFactory
    implements Factory<BaseStoreContract.BaseView> {
  private final LiveStoreModule module;

  public LiveStoreModule_ProvideBaseViewFactory(LiveStoreModule module) {
    this.module = module;
  }

  @Override
  public BaseStoreContract.BaseView get() {
    // If the module was built with a null view, get throws a NullPointerException with this
    // message rather than handing null to the presenter.
    return Preconditions.checkNotNull(
        module.provideBaseView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseStoreContract.BaseView> create(LiveStoreModule module) {
    return new LiveStoreModule_ProvideBaseViewFactory(module);
  }
}
