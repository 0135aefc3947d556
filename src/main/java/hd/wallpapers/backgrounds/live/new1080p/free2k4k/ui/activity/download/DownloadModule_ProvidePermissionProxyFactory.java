/*
 * Hands out a PermissionProxy from the module. A null result fails with a NullPointerException
 * because the provides method is not @Nullable.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.download;

import com.prisanex.wplibrary.permission.PermissionProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadModule_ProvidePermissionProxyFactory
    implements Factory<PermissionProxy> {
  private final DownloadModule module;

  public DownloadModule_ProvidePermissionProxyFactory(DownloadModule module) {
    this.module = module;
  }

  @Override
  public PermissionProxy get() {
    // providePermissionProxy builds a new PermissionProxy on every call, so sharing one instance
    // depends on scoping applied outside this factory.
    return Preconditions.checkNotNull(
        module.providePermissionProxy(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PermissionProxy> create(DownloadModule module) {
    return new DownloadModule_ProvidePermissionProxyFactory(module);
  }
}
