/*
 * Dagger factory that supplies FeatureStoreModule's Activity; each get calls provideActivity anew,
 * with no caching.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeatureStoreModule_ProvideActivityFactory implements Factory<Activity> {
  private final FeatureStoreModule module;

  public FeatureStoreModule_ProvideActivityFactory(FeatureStoreModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    // A null from the module becomes a NullPointerException with this message rather than a null
    // dependency.
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(FeatureStoreModule module) {
    return new FeatureStoreModule_ProvideActivityFactory(module);
  }
}
