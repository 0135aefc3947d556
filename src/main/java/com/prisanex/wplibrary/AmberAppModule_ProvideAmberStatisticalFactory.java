/*
 * Produces an AmberStatistical by calling provideAmberStatistical on the AmberAppModule instance
 * it holds.
 */
package com.prisanex.wplibrary;

import com.prisanex.wplibrary.statistical.AmberStatistical;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AmberAppModule_ProvideAmberStatisticalFactory implements Factory<AmberStatistical> {
  private final AmberAppModule module;

  public AmberAppModule_ProvideAmberStatisticalFactory(AmberAppModule module) {
    this.module = module;
  }

  @Override
  public AmberStatistical get() {
    // Each get() calls the module again; the single shared instance comes from the component's
    // scoping, not from this class. A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAmberStatistical(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the module without calling it; nothing is built until get().
   */
  public static Factory<AmberStatistical> create(AmberAppModule module) {
    return new AmberAppModule_ProvideAmberStatisticalFactory(module);
  }
}
