/*
 * Supplies the fragment's view and that view's activity. Both are fragment-scoped, so one
 * component keeps one of each.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.filter;

import android.app.Activity;

import com.prisanex.wplibrary.scope.FragmentScoped;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger Module
 */
@Module
public class FilterFragmentModule {

    private FilterFragmentContract.BaseView mBaseView;

    public FilterFragmentModule(FilterFragmentContract.BaseView baseView) {
        this.mBaseView = baseView;
    }

    //暴露 View
    @FragmentScoped//生命周期
    @Provides
    public FilterFragmentContract.BaseView provideFilterBase(){
        return  this.mBaseView;
    }

    /**
     * 本Fragment对应的Activity
     */
    @FragmentScoped
    @Provides
    public Activity provideActivity(){
        // The view must be a ColorFilterFragment or this cast throws ClassCastException. The
        // activity is whatever that fragment is attached to when it is first requested.
        return ((ColorFilterFragment)mBaseView).getActivity();
    }
}
