/*
 * Produces an AmberThreadPool by calling provideAmberThreadPool on the AmberAppModule instance it
 * holds.
 */
package com.prisanex.wplibrary;

import com.prisanex.wplibrary.utils.pools.AmberThreadPool;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AmberAppModule_ProvideAmberThreadPoolFactory implements Factory<AmberThreadPool> {
  private final AmberAppModule module;

  public AmberAppModule_ProvideAmberThreadPoolFactory(AmberAppModule module) {
    this.module = module;
  }

  @Override
  public AmberThreadPool get() {
    // Each get() calls the module again; the single shared instance comes from the component's
    // scoping, not from this class. A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAmberThreadPool(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the module without calling it; nothing is built until get().
   */
  public static Factory<AmberThreadPool> create(AmberAppModule module) {
    return new AmberAppModule_ProvideAmberThreadPoolFactory(module);
  }
}
