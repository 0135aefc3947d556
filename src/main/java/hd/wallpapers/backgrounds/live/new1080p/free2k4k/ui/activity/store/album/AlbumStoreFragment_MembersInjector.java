/*
 * Fills AlbumStoreFragment's three @Inject fields (adapter, preferences and presenter), each from
 * its own provider. injectMembers sets all three in one call. The static methods each set a single
 * field.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.album;

import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumStoreFragment_MembersInjector
    implements MembersInjector<AlbumStoreFragment> {
  private final Provider<AlbumStoreAdapter> albumStoreAdapterProvider;

  private final Provider<WallPaperSharePreference> sharePreferenceProvider;

  private final Provider<AlbumStorePresenter> albumStorePresenterProvider;

  /**
   * Only stores the providers; nothing is resolved until an inject method runs.
   */
  public AlbumStoreFragment_MembersInjector(
      Provider<AlbumStoreAdapter> albumStoreAdapterProvider,
      Provider<WallPaperSharePreference> sharePreferenceProvider,
      Provider<AlbumStorePresenter> albumStorePresenterProvider) {
    this.albumStoreAdapterProvider = albumStoreAdapterProvider;
    this.sharePreferenceProvider = sharePreferenceProvider;
    this.albumStorePresenterProvider = albumStorePresenterProvider;
  }

  public static MembersInjector<AlbumStoreFragment> create(
      Provider<AlbumStoreAdapter> albumStoreAdapterProvider,
      Provider<WallPaperSharePreference> sharePreferenceProvider,
      Provider<AlbumStorePresenter> albumStorePresenterProvider) {
    return new AlbumStoreFragment_MembersInjector(
        albumStoreAdapterProvider, sharePreferenceProvider, albumStorePresenterProvider);
  }

  @Override
  public void injectMembers(AlbumStoreFragment instance) {
    // A null fragment is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() runs once per call, so calling injectMembers again replaces all three
    // fields with what the providers return then.
    instance.albumStoreAdapter = albumStoreAdapterProvider.get();
    instance.sharePreference = sharePreferenceProvider.get();
    instance.albumStorePresenter = albumStorePresenterProvider.get();
  }

  /**
   * Single-field variant without the explicit null check; a null instance fails on the field
   * write.
   */
  public static void injectAlbumStoreAdapter(
      AlbumStoreFragment instance, Provider<AlbumStoreAdapter> albumStoreAdapterProvider) {
    instance.albumStoreAdapter = albumStoreAdapterProvider.get();
  }

  public static void injectSharePreference(
      AlbumStoreFragment instance, Provider<WallPaperSharePreference> sharePreferenceProvider) {
    instance.sharePreference = sharePreferenceProvider.get();
  }

  public static void injectAlbumStorePresenter(
      AlbumStoreFragment instance, Provider<AlbumStorePresenter> albumStorePresenterProvider) {
    instance.albumStorePresenter = albumStorePresenterProvider.get();
  }
}
