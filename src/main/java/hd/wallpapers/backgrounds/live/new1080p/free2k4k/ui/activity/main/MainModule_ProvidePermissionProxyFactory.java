/*
 * Adapts MainModule.providePermissionProxy to a Dagger factory. Each get asks the module again,
 * and the module builds a new PermissionProxy per call. Any sharing comes only from the
 * DoubleCheck wrapper the component places around this factory.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main;

import com.prisanex.wplibrary.permission.PermissionProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidePermissionProxyFactory
        implements Factory<PermissionProxy> {
    private final MainModule module;

    public MainModule_ProvidePermissionProxyFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public PermissionProxy get() {
        return Preconditions.checkNotNull(
                module.providePermissionProxy(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PermissionProxy> create(MainModule module) {
        return new MainModule_ProvidePermissionProxyFactory(module);
    }
}
