/*
 * Builds ColorFilterAdapter instances for the dependency graph. Each get call takes an Activity
 * and an image loader from their providers, constructs a new adapter, and then runs the members
 * injector on it. create is the static entry point that wires in the three dependencies.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.filter;

import android.app.Activity;

import com.prisanex.wplibrary.image.AmberImageLoader;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ColorFilterAdapter_Factory implements Factory<ColorFilterAdapter> {
  private final MembersInjector<ColorFilterAdapter> colorFilterAdapterMembersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<AmberImageLoader> mImageLoaderProvider;

  public ColorFilterAdapter_Factory(
      MembersInjector<ColorFilterAdapter> colorFilterAdapterMembersInjector,
      Provider<Activity> activityProvider,
      Provider<AmberImageLoader> mImageLoaderProvider) {
    this.colorFilterAdapterMembersInjector = colorFilterAdapterMembersInjector;
    this.activityProvider = activityProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
  }

  @Override
  public ColorFilterAdapter get() {
    // Nothing is cached here, so each get returns a distinct adapter, and each adapter has its own
    // background thread.
    return MembersInjectors.injectMembers(
        colorFilterAdapterMembersInjector,
        new ColorFilterAdapter(activityProvider.get(), mImageLoaderProvider.get()));
  }

  public static Factory<ColorFilterAdapter> create(
      MembersInjector<ColorFilterAdapter> colorFilterAdapterMembersInjector,
      Provider<Activity> activityProvider,
      Provider<AmberImageLoader> mImageLoaderProvider) {
    return new ColorFilterAdapter_Factory(
        colorFilterAdapterMembersInjector, activityProvider, mImageLoaderProvider);
  }
}
