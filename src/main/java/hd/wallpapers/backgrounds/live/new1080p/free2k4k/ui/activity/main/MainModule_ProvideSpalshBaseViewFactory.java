/*
 * Adapts MainModule.provideSpalshBaseView to a Dagger factory. Each get returns the splash view
 * stored in the module.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.splash.SplashContract;

public final class MainModule_ProvideSpalshBaseViewFactory
        implements Factory<SplashContract.BaseView> {
    private final MainModule module;

    public MainModule_ProvideSpalshBaseViewFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public SplashContract.BaseView get() {
        // A module built with null for the splash view throws NullPointerException here, when the
        // view is first requested.
        return Preconditions.checkNotNull(
                module.provideSpalshBaseView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SplashContract.BaseView> create(MainModule module) {
        return new MainModule_ProvideSpalshBaseViewFactory(module);
    }
}
