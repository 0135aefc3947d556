/*
 * Adapts FeatureStoreModule.provideBaseView to Dagger's Factory interface, so a component can
 * fetch the module's view through get().
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreContract;

public final class FeatureStoreModule_ProvideBaseViewFactory
    implements Factory<BaseStoreContract.BaseView> {
  private final FeatureStoreModule module;

  public FeatureStoreModule_ProvideBaseViewFactory(FeatureStoreModule module) {
    this.module = module;
  }

  @Override
  public BaseStoreContract.BaseView get() {
    // The provides method is not marked @Nullable, so a null view fails here with a
    // NullPointerException rather than reaching the presenter.
    return Preconditions.checkNotNull(
        module.provideBaseView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseStoreContract.BaseView> create(FeatureStoreModule module) {
    return new FeatureStoreModule_ProvideBaseViewFactory(module);
  }
}
