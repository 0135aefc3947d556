/*
 * Adapts MainModule.provideBaseView to a Dagger factory. Each get calls the module and returns its
 * stored view, which is the same object every time.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideBaseViewFactory
        implements Factory<MainConctract.BaseView> {
    private final MainModule module;

    public MainModule_ProvideBaseViewFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public MainConctract.BaseView get() {
        // A module built with a null main view fails here with NullPointerException, on first use
        // rather than at construction.
        return Preconditions.checkNotNull(
                module.provideBaseView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MainConctract.BaseView> create(MainModule module) {
        return new MainModule_ProvideBaseViewFactory(module);
    }
}
