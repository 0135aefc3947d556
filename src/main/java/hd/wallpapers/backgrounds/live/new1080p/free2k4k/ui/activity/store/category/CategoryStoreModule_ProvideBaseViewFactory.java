/*
 * Wraps the module's base-view method as a Factory that asks the module again on every get and
 * rejects a null answer.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.category;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreContract;

public final class CategoryStoreModule_ProvideBaseViewFactory implements Factory<BaseStoreContract.BaseView> {
  private final CategoryStoreModule module;

  public CategoryStoreModule_ProvideBaseViewFactory(CategoryStoreModule module) {
    this.module = module;
  }

  @Override
  public BaseStoreContract.BaseView get() {
    // Preconditions.checkNotNull throws NullPointerException with this message when the module
    // returns null, so a null view is never injected.
    return Preconditions.checkNotNull(
        module.provideBaseView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseStoreContract.BaseView> create(CategoryStoreModule module) {
    return new CategoryStoreModule_ProvideBaseViewFactory(module);
  }
}
