/*
 * Produces an AmberImageLoader by calling provideAmberImageLoader on the AmberAppModule instance
 * it holds.
 */
package com.prisanex.wplibrary;

import com.prisanex.wplibrary.image.AmberImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AmberAppModule_ProvideAmberImageLoaderFactory implements Factory<AmberImageLoader> {
  private final AmberAppModule module;

  public AmberAppModule_ProvideAmberImageLoaderFactory(AmberAppModule module) {
    this.module = module;
  }

  @Override
  public AmberImageLoader get() {
    // Each get() calls the module again; the single shared instance comes from the component's
    // scoping, not from this class. A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAmberImageLoader(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the module without calling it; nothing is built until get().
   */
  public static Factory<AmberImageLoader> create(AmberAppModule module) {
    return new AmberAppModule_ProvideAmberImageLoaderFactory(module);
  }
}
