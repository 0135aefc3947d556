/*
 * Returns the Context stored in the AmberAppModule it holds, through provideContext.
 */
package com.prisanex.wplibrary;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AmberAppModule_ProvideContextFactory implements Factory<Context> {
  private final AmberAppModule module;

  public AmberAppModule_ProvideContextFactory(AmberAppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // A module built with a null Context makes this throw NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the module without calling it.
   */
  public static Factory<Context> create(AmberAppModule module) {
    return new AmberAppModule_ProvideContextFactory(module);
  }
}
