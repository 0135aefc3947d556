/*
 * Dagger factory that supplies CategoryStoreModule's Activity; it keeps no value, so each get asks
 * the module again.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.category;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategoryStoreModule_ProvideActivityFactory implements Factory<Activity> {
  private final CategoryStoreModule module;

  public CategoryStoreModule_ProvideActivityFactory(CategoryStoreModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    // Turns a null result into a NullPointerException with this message, so dependents never see
    // null.
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(CategoryStoreModule module) {
    return new CategoryStoreModule_ProvideActivityFactory(module);
  }
}
