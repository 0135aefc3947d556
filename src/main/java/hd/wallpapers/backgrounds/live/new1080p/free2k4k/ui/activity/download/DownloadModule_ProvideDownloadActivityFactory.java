/*
 * Hands out the module's Activity, which is the BaseView cast to Activity. A null result fails
 * with a NullPointerException because the binding is not @Nullable.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.download;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadModule_ProvideDownloadActivityFactory implements Factory<Activity> {
  private final DownloadModule module;

  public DownloadModule_ProvideDownloadActivityFactory(DownloadModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    // This factory caches nothing, so each call to get repeats the cast in
    // provideDownloadActivity.
    return Preconditions.checkNotNull(
        module.provideDownloadActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(DownloadModule module) {
    return new DownloadModule_ProvideDownloadActivityFactory(module);
  }
}
