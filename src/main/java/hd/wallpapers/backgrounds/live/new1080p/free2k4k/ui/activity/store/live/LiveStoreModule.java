/*
 * Supplies the view that LiveStorePresenter needs. The module keeps whatever BaseView it was built
 * with (LiveStoreFragment passes itself) and returns that same object from provideBaseView.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.live;

import com.prisanex.wplibrary.scope.FragmentScoped;

import dagger.Module;
import dagger.Provides;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreContract;

@Module
public class LiveStoreModule {

    private BaseStoreContract.BaseView mBaseView;

    public LiveStoreModule(BaseStoreContract.BaseView baseView) {
        mBaseView = baseView;
    }

    @Provides
    @FragmentScoped
    BaseStoreContract.BaseView provideBaseView(){
        return mBaseView;
    }
}
