/*
 * Hands out the module's BaseView. A null result fails with a NullPointerException because the
 * provides method is not marked @Nullable.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.download;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadModule_ProvideBaseViewFactory implements Factory<DownloadContract.BaseView> {
  private final DownloadModule module;

  public DownloadModule_ProvideBaseViewFactory(DownloadModule module) {
    this.module = module;
  }

  @Override
  public DownloadContract.BaseView get() {
    // Each call to get calls provideBaseView again, and this factory keeps no cached value of its
    // own.
    return Preconditions.checkNotNull(
        module.provideBaseView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadContract.BaseView> create(DownloadModule module) {
    return new DownloadModule_ProvideBaseViewFactory(module);
  }
}
