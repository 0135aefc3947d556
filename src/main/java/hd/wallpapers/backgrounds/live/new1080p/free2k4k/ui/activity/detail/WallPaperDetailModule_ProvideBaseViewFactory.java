/*
 * Dagger factory that hands out the detail screen's view: it keeps the module it was built with,
 * and each get() asks that module for the view again rather than holding a copy.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for WallPaperDetailModule#provideBaseView()
 */
public final class WallPaperDetailModule_ProvideBaseViewFactory
        implements Factory<WallPaperDetailContract.BaseView> {
    private final WallPaperDetailModule module;

    public WallPaperDetailModule_ProvideBaseViewFactory(WallPaperDetailModule module) {
        this.module = module;
    }

    @Override
    public WallPaperDetailContract.BaseView get() {
        // A null from the module throws a NullPointerException with this message instead of
        // reaching the presenter.
        return Preconditions.checkNotNull(
                module.provideBaseView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
    public static Factory<WallPaperDetailContract.BaseView> create(WallPaperDetailModule module) {
        return new WallPaperDetailModule_ProvideBaseViewFactory(module);
    }
}
