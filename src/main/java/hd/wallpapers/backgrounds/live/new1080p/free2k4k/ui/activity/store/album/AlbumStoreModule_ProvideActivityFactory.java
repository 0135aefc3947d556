/*
 * Dagger factory that supplies AlbumStoreModule's Activity; nothing is cached, so each get calls
 * provideActivity again.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.album;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumStoreModule_ProvideActivityFactory implements Factory<Activity> {
  private final AlbumStoreModule module;

  public AlbumStoreModule_ProvideActivityFactory(AlbumStoreModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    // A null from the module becomes a NullPointerException with this message instead of a null
    // dependency.
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(AlbumStoreModule module) {
    return new AlbumStoreModule_ProvideActivityFactory(module);
  }
}
