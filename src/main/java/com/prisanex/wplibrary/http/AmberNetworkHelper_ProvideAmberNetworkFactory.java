/*
 * Dagger Factory for AmberNetwork. Each get call delegates to
 * AmberNetworkHelper.provideAmberNetwork, which builds a new AmberNetwork. A null result is
 * rejected with a NullPointerException.
 */
package com.prisanex.wplibrary.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AmberNetworkHelper_ProvideAmberNetworkFactory implements Factory<AmberNetwork> {
  private final AmberNetworkHelper module;

  public AmberNetworkHelper_ProvideAmberNetworkFactory(AmberNetworkHelper module) {
    this.module = module;
  }

  @Override
  public AmberNetwork get() {
    return Preconditions.checkNotNull(
        module.provideAmberNetwork(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AmberNetwork> create(AmberNetworkHelper module) {
    return new AmberNetworkHelper_ProvideAmberNetworkFactory(module);
  }
}
