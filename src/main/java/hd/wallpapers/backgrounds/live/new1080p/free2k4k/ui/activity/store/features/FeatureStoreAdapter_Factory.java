/*
 * Creates a FeatureStoreAdapter on each get call, reading the context, image loader and activity
 * from their providers at that moment and then running the new adapter through the members
 * injector. create is the static entry point the component uses; the constructor only stores the
 * four references.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features;

import android.app.Activity;
import android.content.Context;

import com.prisanex.wplibrary.image.AmberImageLoader;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FeatureStoreAdapter_Factory implements Factory<FeatureStoreAdapter> {
  private final MembersInjector<FeatureStoreAdapter> featureStoreAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<AmberImageLoader> imageLoaderProvider;

  private final Provider<Activity> activityProvider;

  public FeatureStoreAdapter_Factory(
      MembersInjector<FeatureStoreAdapter> featureStoreAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AmberImageLoader> imageLoaderProvider,
      Provider<Activity> activityProvider) {
    this.featureStoreAdapterMembersInjector = featureStoreAdapterMembersInjector;
    this.contextProvider = contextProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public FeatureStoreAdapter get() {
    // The adapter is constructed first and then given to the members injector. With the no-op
    // injector the component passes, the constructed adapter comes back unchanged.
    return MembersInjectors.injectMembers(
        featureStoreAdapterMembersInjector,
        new FeatureStoreAdapter(
            contextProvider.get(), imageLoaderProvider.get(), activityProvider.get()));
  }

  public static Factory<FeatureStoreAdapter> create(
      MembersInjector<FeatureStoreAdapter> featureStoreAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AmberImageLoader> imageLoaderProvider,
      Provider<Activity> activityProvider) {
    return new FeatureStoreAdapter_Factory(
        featureStoreAdapterMembersInjector, contextProvider, imageLoaderProvider, activityProvider);
  }
}
