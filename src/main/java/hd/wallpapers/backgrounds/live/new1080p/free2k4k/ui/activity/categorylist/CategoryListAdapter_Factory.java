/*
 * Builds CategoryListAdapter objects for dependency injection. Each get() reads a context, image
 * loader and activity from its providers, constructs a new adapter and passes it through the
 * members injector before returning it. Nothing is cached, so every call yields a separate
 * adapter.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.categorylist;

import android.app.Activity;
import android.content.Context;

import com.prisanex.wplibrary.image.AmberImageLoader;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CategoryListAdapter_Factory implements Factory<CategoryListAdapter> {
  private final MembersInjector<CategoryListAdapter> categoryListAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<AmberImageLoader> imageLoaderProvider;

  private final Provider<Activity> activityProvider;

  public CategoryListAdapter_Factory(
      MembersInjector<CategoryListAdapter> categoryListAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AmberImageLoader> imageLoaderProvider,
      Provider<Activity> activityProvider) {
    this.categoryListAdapterMembersInjector = categoryListAdapterMembersInjector;
    this.contextProvider = contextProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public CategoryListAdapter get() {
    // The injector runs after construction, so it sees a fully built adapter. The component passes
    // a no-op injector, so nothing is changed here.
    return MembersInjectors.injectMembers(
        categoryListAdapterMembersInjector,
        new CategoryListAdapter(
            contextProvider.get(), imageLoaderProvider.get(), activityProvider.get()));
  }

  /**
   * Only stores the providers; none is read until get() is called.
   */
  public static Factory<CategoryListAdapter> create(
      MembersInjector<CategoryListAdapter> categoryListAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AmberImageLoader> imageLoaderProvider,
      Provider<Activity> activityProvider) {
    return new CategoryListAdapter_Factory(
        categoryListAdapterMembersInjector, contextProvider, imageLoaderProvider, activityProvider);
  }
}
