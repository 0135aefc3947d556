/*
 * Supplies the category store's view to the dependency graph and derives the host Activity from
 * that same view, so both values come from the one object passed to the constructor.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.category;

import android.app.Activity;

import com.prisanex.wplibrary.scope.FragmentScoped;

import dagger.Module;
import dagger.Provides;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreContract;

@Module
public class CategoryStoreModule {
    private BaseStoreContract.BaseView mBaseView;

    public CategoryStoreModule(BaseStoreContract.BaseView baseView) {
        mBaseView = baseView;
    }

    @Provides
    @FragmentScoped
    public BaseStoreContract.BaseView provideBaseView() {
        return mBaseView;
    }

    @Provides
    @FragmentScoped
    public Activity provideActivity() {
        // The view must be a CategoryStoreFragment, or this cast throws ClassCastException; the
        // Activity is read from the fragment at call time, so a fragment that is not yet attached
        // gives null.
        return ((CategoryStoreFragment) mBaseView).getActivity();
    }

}
