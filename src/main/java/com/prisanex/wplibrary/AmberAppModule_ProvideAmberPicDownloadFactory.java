/*
 * Produces an AmberPicDownload by calling provideAmberPicDownload on the AmberAppModule instance
 * it holds.
 */
package com.prisanex.wplibrary;

import com.prisanex.wplibrary.filedownload.AmberPicDownload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AmberAppModule_ProvideAmberPicDownloadFactory implements Factory<AmberPicDownload> {
  private final AmberAppModule module;

  public AmberAppModule_ProvideAmberPicDownloadFactory(AmberAppModule module) {
    this.module = module;
  }

  @Override
  public AmberPicDownload get() {
    // Each get() calls the module again; the single shared instance comes from the component's
    // scoping, not from this class. A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAmberPicDownload(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the module without calling it; nothing is built until get().
   */
  public static Factory<AmberPicDownload> create(AmberAppModule module) {
    return new AmberAppModule_ProvideAmberPicDownloadFactory(module);
  }
}
