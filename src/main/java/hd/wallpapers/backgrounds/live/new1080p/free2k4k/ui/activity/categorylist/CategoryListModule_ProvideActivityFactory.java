/*
 * Dagger factory that supplies the Activity held by CategoryListModule; it caches nothing, so each
 * get calls provideActivity again.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.categorylist;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategoryListModule_ProvideActivityFactory implements Factory<Activity> {
  private final CategoryListModule module;

  public CategoryListModule_ProvideActivityFactory(CategoryListModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    // A null from the module becomes a NullPointerException carrying this message instead of a
    // null dependency.
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(CategoryListModule module) {
    return new CategoryListModule_ProvideActivityFactory(module);
  }
}
