/*
 * Adapts AlbumSetDetailModule.providesBase to a Dagger Factory; get() returns the stored view and
 * throws NullPointerException if the module holds null.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.set;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumSetDetailModule_ProvidesBaseFactory implements Factory<AlbumSetDetailContract.BaseView> {
  private final AlbumSetDetailModule module;

  public AlbumSetDetailModule_ProvidesBaseFactory(AlbumSetDetailModule module) {
    this.module = module;
  }

  @Override
  public AlbumSetDetailContract.BaseView get() {
    return Preconditions.checkNotNull(module.providesBase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equal to calling the constructor.
   */
  public static Factory<AlbumSetDetailContract.BaseView> create(AlbumSetDetailModule module) {
    return new AlbumSetDetailModule_ProvidesBaseFactory(module);
  }
}
