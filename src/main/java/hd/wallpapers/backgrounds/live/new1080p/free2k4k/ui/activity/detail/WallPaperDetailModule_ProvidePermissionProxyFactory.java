/*
 * Dagger factory for the permission proxy that the detail presenter uses; it holds one module and
 * passes each get() on to that module's provider method, so whether the same proxy comes back each
 * time is up to the module.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.detail;

import com.prisanex.wplibrary.permission.PermissionProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for WallPaperDetailModule#providePermissionProxy()
 */
public final class WallPaperDetailModule_ProvidePermissionProxyFactory
        implements Factory<PermissionProxy> {
    private final WallPaperDetailModule module;

    public WallPaperDetailModule_ProvidePermissionProxyFactory(WallPaperDetailModule module) {
        this.module = module;
    }

    @Override
    public PermissionProxy get() {
        // The null check turns a null proxy into an immediate NullPointerException when the proxy
        // is injected.
        return Preconditions.checkNotNull(
                module.providePermissionProxy(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PermissionProxy> create(WallPaperDetailModule module) {
        return new WallPaperDetailModule_ProvidePermissionProxyFactory(module);
    }
}
