/*
 * Builds AlbumStoreAdapter for Dagger. get() pulls the activity, downloader, preferences and album
 * list from their providers and calls the constructor. It then hands the new adapter to the
 * members injector, which assigns albumBeans again from its own provider. Each get() constructs a
 * fresh adapter.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.album;

import android.app.Activity;

import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import java.util.ArrayList;

import javax.inject.Provider;

public final class AlbumStoreAdapter_Factory implements Factory<AlbumStoreAdapter> {
  /**
   * Runs the albumBeans field injection after construction, so the field ends up holding whatever
   * this injector's provider returns, not the constructor's list.
   */
  private final MembersInjector<AlbumStoreAdapter> albumStoreAdapterMembersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<AmberPicDownload> amberPicDownloadProvider;

  private final Provider<WallPaperSharePreference> sharePreferenceProvider;

  private final Provider<ArrayList<AlbumSetPreViewBean>> albumBeansProvider;

  public AlbumStoreAdapter_Factory(
      MembersInjector<AlbumStoreAdapter> albumStoreAdapterMembersInjector,
      Provider<Activity> activityProvider,
      Provider<AmberPicDownload> amberPicDownloadProvider,
      Provider<WallPaperSharePreference> sharePreferenceProvider,
      Provider<ArrayList<AlbumSetPreViewBean>> albumBeansProvider) {
    this.albumStoreAdapterMembersInjector = albumStoreAdapterMembersInjector;
    this.activityProvider = activityProvider;
    this.amberPicDownloadProvider = amberPicDownloadProvider;
    this.sharePreferenceProvider = sharePreferenceProvider;
    this.albumBeansProvider = albumBeansProvider;
  }

  @Override
  public AlbumStoreAdapter get() {
    // MembersInjectors.injectMembers returns the instance it was given, so the adapter constructed
    // here is what get() returns.
    return MembersInjectors.injectMembers(
        albumStoreAdapterMembersInjector,
        new AlbumStoreAdapter(
            activityProvider.get(),
            amberPicDownloadProvider.get(),
            sharePreferenceProvider.get(),
            albumBeansProvider.get()));
  }

  /**
   * Static entry used when wiring the component; it only stores the providers and calls none of
   * them.
   */
  public static Factory<AlbumStoreAdapter> create(
      MembersInjector<AlbumStoreAdapter> albumStoreAdapterMembersInjector,
      Provider<Activity> activityProvider,
      Provider<AmberPicDownload> amberPicDownloadProvider,
      Provider<WallPaperSharePreference> sharePreferenceProvider,
      Provider<ArrayList<AlbumSetPreViewBean>> albumBeansProvider) {
    return new AlbumStoreAdapter_Factory(
        albumStoreAdapterMembersInjector,
        activityProvider,
        amberPicDownloadProvider,
        sharePreferenceProvider,
        albumBeansProvider);
  }
}
