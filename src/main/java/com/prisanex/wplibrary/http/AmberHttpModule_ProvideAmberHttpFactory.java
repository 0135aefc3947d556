/*
 * Dagger Factory for AmberHttp. get asks AmberHttpModule.provideAmberHttp for an instance on each
 * call and turns a null result into a NullPointerException with the message shown.
 */
package com.prisanex.wplibrary.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AmberHttpModule_ProvideAmberHttpFactory implements Factory<AmberHttp> {
  private final AmberHttpModule module;

  public AmberHttpModule_ProvideAmberHttpFactory(AmberHttpModule module) {
    this.module = module;
  }

  @Override
  public AmberHttp get() {
    return Preconditions.checkNotNull(
        module.provideAmberHttp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AmberHttp> create(AmberHttpModule module) {
    return new AmberHttpModule_ProvideAmberHttpFactory(module);
  }
}
