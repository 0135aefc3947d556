/*
 * Hands out the view held by a FilterFragmentModule. get calls provideFilterBase on each request
 * and fails with NullPointerException and the message below if it returns null; create is the
 * static entry the component uses.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.filter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * 颜色筛选Fragment Dagger
 */

public final class FilterFragmentModule_ProvideFilterBaseFactory implements Factory<FilterFragmentContract.BaseView> {
    private final FilterFragmentModule module;

    public FilterFragmentModule_ProvideFilterBaseFactory(FilterFragmentModule module) {
        this.module = module;
    }

    @Override
    public FilterFragmentContract.BaseView get() {
        return Preconditions.checkNotNull(
                module.provideFilterBase(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FilterFragmentContract.BaseView> create(FilterFragmentModule module) {
        return new FilterFragmentModule_ProvideFilterBaseFactory(module);
    }
}
