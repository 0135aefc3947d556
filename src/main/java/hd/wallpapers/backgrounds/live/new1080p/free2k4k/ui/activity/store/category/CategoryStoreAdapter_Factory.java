/*
 * Creates a new CategoryStoreAdapter on each get(). It reads a Context, an AmberImageLoader and an
 * Activity from their providers and passes them to the constructor. The members injector then
 * fills any injectable fields on the result. create() is the static entry point that bundles the
 * four dependencies.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.category;

import android.app.Activity;
import android.content.Context;

import com.prisanex.wplibrary.image.AmberImageLoader;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/** A {@link Factory} for {@link CategoryStoreAdapter}. */
public final class CategoryStoreAdapter_Factory implements Factory<CategoryStoreAdapter> {
  private final MembersInjector<CategoryStoreAdapter> categoryStoreAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<AmberImageLoader> imageLoaderProvider;

  private final Provider<Activity> activityProvider;

  public CategoryStoreAdapter_Factory(
      MembersInjector<CategoryStoreAdapter> categoryStoreAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AmberImageLoader> imageLoaderProvider,
      Provider<Activity> activityProvider) {
    this.categoryStoreAdapterMembersInjector = categoryStoreAdapterMembersInjector;
    this.contextProvider = contextProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public CategoryStoreAdapter get() {
    // Construction comes before member injection, so the fields set in the constructor exist
    // before any injected field is written. MembersInjectors.injectMembers returns the same
    // instance it was given, which becomes the result of get().
    return MembersInjectors.injectMembers(
        categoryStoreAdapterMembersInjector,
        new CategoryStoreAdapter(
            contextProvider.get(), imageLoaderProvider.get(), activityProvider.get()));
  }

  public static Factory<CategoryStoreAdapter> create(
      MembersInjector<CategoryStoreAdapter> categoryStoreAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AmberImageLoader> imageLoaderProvider,
      Provider<Activity> activityProvider) {
    return new CategoryStoreAdapter_Factory(
        categoryStoreAdapterMembersInjector, contextProvider, imageLoaderProvider, activityProvider);
  }
}
