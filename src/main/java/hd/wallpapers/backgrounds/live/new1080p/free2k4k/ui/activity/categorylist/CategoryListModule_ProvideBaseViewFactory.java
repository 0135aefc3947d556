/*
 * Exposes CategoryListModule.provideBaseView as a provider. Each get() asks the module again and
 * caches nothing, leaving scoping to the component.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.categorylist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategoryListModule_ProvideBaseViewFactory
    implements Factory<CategoryListContract.BaseView> {
  private final CategoryListModule module;

  public CategoryListModule_ProvideBaseViewFactory(CategoryListModule module) {
    this.module = module;
  }

  @Override
  public CategoryListContract.BaseView get() {
    // A null from the module becomes a NullPointerException with this message instead of being
    // passed on.
    return Preconditions.checkNotNull(
        module.provideBaseView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CategoryListContract.BaseView> create(CategoryListModule module) {
    return new CategoryListModule_ProvideBaseViewFactory(module);
  }
}
