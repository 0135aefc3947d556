/*
 * Creates a LiveStoreAdapter for Dagger: get() calls the constructor with a context and image
 * loader from the providers, then passes the new adapter through the given members injector before
 * returning it.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.live;

import android.content.Context;

import com.prisanex.wplibrary.image.AmberImageLoader;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LiveStoreAdapter_Factory implements Factory<LiveStoreAdapter> {
  private final MembersInjector<LiveStoreAdapter> liveStoreAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<AmberImageLoader> imageLoaderProvider;

  public LiveStoreAdapter_Factory(
      MembersInjector<LiveStoreAdapter> liveStoreAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AmberImageLoader> imageLoaderProvider) {
    this.liveStoreAdapterMembersInjector = liveStoreAdapterMembersInjector;
    this.contextProvider = contextProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public LiveStoreAdapter get() {
    // Members injection runs after construction; DaggerLiveStoreComponent passes a no-op injector,
    // so there the adapter comes back just as constructed.
    return MembersInjectors.injectMembers(
        liveStoreAdapterMembersInjector,
        new LiveStoreAdapter(contextProvider.get(), imageLoaderProvider.get()));
  }

  /**
   * Stores the injector and providers only; each get() then builds a separate adapter.
   */
  public static Factory<LiveStoreAdapter> create(
      MembersInjector<LiveStoreAdapter> liveStoreAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AmberImageLoader> imageLoaderProvider) {
    return new LiveStoreAdapter_Factory(
        liveStoreAdapterMembersInjector, contextProvider, imageLoaderProvider);
  }
}
