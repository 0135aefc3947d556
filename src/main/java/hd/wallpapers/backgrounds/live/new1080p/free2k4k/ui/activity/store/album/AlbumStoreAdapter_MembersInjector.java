/*
 * Assigns AlbumStoreAdapter.albumBeans after construction, taking a new value from the provider on
 * every call.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.album;

import dagger.MembersInjector;

import java.util.ArrayList;

import javax.inject.Provider;

public final class AlbumStoreAdapter_MembersInjector
    implements MembersInjector<AlbumStoreAdapter> {
  private final Provider<ArrayList<AlbumSetPreViewBean>> albumBeansProvider;

  public AlbumStoreAdapter_MembersInjector(
      Provider<ArrayList<AlbumSetPreViewBean>> albumBeansProvider) {
    this.albumBeansProvider = albumBeansProvider;
  }

  public static MembersInjector<AlbumStoreAdapter> create(
      Provider<ArrayList<AlbumSetPreViewBean>> albumBeansProvider) {
    return new AlbumStoreAdapter_MembersInjector(albumBeansProvider);
  }

  @Override
  public void injectMembers(AlbumStoreAdapter instance) {
    // A null target fails here with a NullPointerException, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.albumBeans = albumBeansProvider.get();
  }

  /**
   * Static form of the same assignment, without the explicit null check.
   */
  public static void injectAlbumBeans(
      AlbumStoreAdapter instance, Provider<ArrayList<AlbumSetPreViewBean>> albumBeansProvider) {
    instance.albumBeans = albumBeansProvider.get();
  }
}
