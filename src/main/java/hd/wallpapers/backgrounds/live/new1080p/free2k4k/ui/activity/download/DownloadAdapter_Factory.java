/*
 * Builds a DownloadAdapter from four providers (context, image loader, activity and shared
 * preferences) and then runs the adapter's members injector on it. Every call to get creates a new
 * adapter and reads each provider once, so any scoping comes only from the providers. create is a
 * static shortcut to the constructor with the same arguments.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.download;

import android.app.Activity;
import android.content.Context;

import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.image.AmberImageLoader;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DownloadAdapter_Factory implements Factory<DownloadAdapter> {
  private final MembersInjector<DownloadAdapter> downloadAdapterMembersInjector;

  /**
   * Provides the Context passed as the adapter's first constructor argument, which the adapter
   * uses to inflate cells and load images.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AmberImageLoader> imageLoaderProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<WallPaperSharePreference> sharedPreferencesProvider;

  public DownloadAdapter_Factory(
      MembersInjector<DownloadAdapter> downloadAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AmberImageLoader> imageLoaderProvider,
      Provider<Activity> activityProvider,
      Provider<WallPaperSharePreference> sharedPreferencesProvider) {
    this.downloadAdapterMembersInjector = downloadAdapterMembersInjector;
    this.contextProvider = contextProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.activityProvider = activityProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public DownloadAdapter get() {
    // MembersInjectors.injectMembers applies the injector to the newly built adapter and returns
    // that same instance. Constructor injection therefore runs first, and any member injection
    // runs after it.
    return MembersInjectors.injectMembers(
        downloadAdapterMembersInjector,
        new DownloadAdapter(
            contextProvider.get(),
            imageLoaderProvider.get(),
            activityProvider.get(),
            sharedPreferencesProvider.get()));
  }

  public static Factory<DownloadAdapter> create(
      MembersInjector<DownloadAdapter> downloadAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AmberImageLoader> imageLoaderProvider,
      Provider<Activity> activityProvider,
      Provider<WallPaperSharePreference> sharedPreferencesProvider) {
    return new DownloadAdapter_Factory(
        downloadAdapterMembersInjector,
        contextProvider,
        imageLoaderProvider,
        activityProvider,
        sharedPreferencesProvider);
  }
}
