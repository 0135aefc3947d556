/*
 * Calls provideAlbumSetBeanList on the module for each get(). A null result throws with the
 * message below, though both branches of that method build a list.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.album;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

public final class AlbumStoreModule_ProvideAlbumSetBeanListFactory
    implements Factory<ArrayList<AlbumSetPreViewBean>> {
  private final AlbumStoreModule module;

  public AlbumStoreModule_ProvideAlbumSetBeanListFactory(AlbumStoreModule module) {
    this.module = module;
  }

  @Override
  public ArrayList<AlbumSetPreViewBean> get() {
    return Preconditions.checkNotNull(
        module.provideAlbumSetBeanList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the module; no list is built until get().
   */
  public static Factory<ArrayList<AlbumSetPreViewBean>> create(AlbumStoreModule module) {
    return new AlbumStoreModule_ProvideAlbumSetBeanListFactory(module);
  }
}
