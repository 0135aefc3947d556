/*
 * Dagger factory that supplies the Activity held by FilterFragmentModule; it keeps no value, so
 * each get asks the module again.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.filter;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilterFragmentModule_ProvideActivityFactory implements Factory<Activity> {
  private final FilterFragmentModule module;

  public FilterFragmentModule_ProvideActivityFactory(FilterFragmentModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    // Turns a null result into a NullPointerException with this message, so dependents never
    // receive null.
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(FilterFragmentModule module) {
    return new FilterFragmentModule_ProvideActivityFactory(module);
  }
}
