/*
 * Wraps the module's provideSharePreference method as a Dagger Factory so the graph can request a
 * WallPaperSharePreference. Each get call forwards to the module, and Preconditions.checkNotNull
 * turns a null result into a NullPointerException carrying the quoted message. The static create
 * method builds a factory tied to the module instance it receives.
 */
package com.prisanex.wplibrary.datastore;

import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WallPaperDataStoreModule_ProvideSharePreferenceFactory implements Factory<WallPaperSharePreference> {
  private final WallPaperDataStoreModule module;

  public WallPaperDataStoreModule_ProvideSharePreferenceFactory(WallPaperDataStoreModule module) {
    this.module = module;
  }

  @Override
  public WallPaperSharePreference get() {
    return Preconditions.checkNotNull(
        module.provideSharePreference(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WallPaperSharePreference> create(WallPaperDataStoreModule module) {
    return new WallPaperDataStoreModule_ProvideSharePreferenceFactory(module);
  }
}
