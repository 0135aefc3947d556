/*
 * Dagger module that keeps the view passed to its constructor and supplies it as the
 * activity-scoped SplashContract.BaseView binding.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.splash;

import com.prisanex.wplibrary.scope.ActivityScoped;

import dagger.Module;
import dagger.Provides;

@Module
public class SplashModule {

    private SplashContract.BaseView mBaseView;

    public SplashModule(SplashContract.BaseView mBaseView) {
        this.mBaseView = mBaseView;
    }

    @ActivityScoped
    @Provides
    public SplashContract.BaseView provideBaseView(){
        return this.mBaseView;
    }
}
