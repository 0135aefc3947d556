/*
 * Declares the fragment-scoped injector for ColorFilterFragment, taking HTTP and image loading
 * from AmberAppComponent and the view and activity from FilterFragmentModule.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.filter;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.scope.FragmentScoped;

import dagger.Component;

/**
 * 颜色筛选Fragment Component
 */
@FragmentScoped
@Component (dependencies = AmberAppComponent.class,modules = FilterFragmentModule.class)
public interface FilterFragmentComponent {

    void inject(ColorFilterFragment colorFilterFragment);
}
