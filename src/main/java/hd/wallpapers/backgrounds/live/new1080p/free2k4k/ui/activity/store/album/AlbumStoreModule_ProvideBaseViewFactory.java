/*
 * Returns the view held by AlbumStoreModule on each get(). It throws a NullPointerException with
 * the message below if the module was built with null.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.album;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreContract;

public final class AlbumStoreModule_ProvideBaseViewFactory
    implements Factory<BaseStoreContract.BaseView> {
  private final AlbumStoreModule module;

  public AlbumStoreModule_ProvideBaseViewFactory(AlbumStoreModule module) {
    this.module = module;
  }

  @Override
  public BaseStoreContract.BaseView get() {
    return Preconditions.checkNotNull(
        module.provideBaseView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the module without reading its view yet.
   */
  public static Factory<BaseStoreContract.BaseView> create(AlbumStoreModule module) {
    return new AlbumStoreModule_ProvideBaseViewFactory(module);
  }
}
