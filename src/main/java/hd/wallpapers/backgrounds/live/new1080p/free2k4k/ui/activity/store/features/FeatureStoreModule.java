/*
 * Dagger module that hands back a view and an activity fixed when it is constructed, so a
 * component can inject objects the caller already holds.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features;

import android.app.Activity;

import com.prisanex.wplibrary.scope.FragmentScoped;

import dagger.Module;
import dagger.Provides;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreContract;

@Module
public class FeatureStoreModule {
    private BaseStoreContract.BaseView mBaseView;
    private Activity activity;

    public FeatureStoreModule(BaseStoreContract.BaseView baseView, Activity activity) {
        mBaseView = baseView;
        this.activity = activity;
    }

    /**
     * Returns the same stored reference on every call, so the scope annotation adds no new
     * instances here.
     */
    @FragmentScoped
    @Provides
    BaseStoreContract.BaseView provideBaseView() {
        return mBaseView;
    }

    @FragmentScoped
    @Provides
    Activity provideActivity() {
        return activity;
    }
}
