/*
 * Supplies the screen's view, handed in at construction, both as the contract view and as an
 * Activity; both bindings are ActivityScoped.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.particle;

import android.app.Activity;

import com.prisanex.wplibrary.scope.ActivityScoped;

import dagger.Module;
import dagger.Provides;

@Module
public class ParticleDetailModule {

    ParticleDetailContract.BaseView mBaseView;

    public ParticleDetailModule(ParticleDetailContract.BaseView baseView) {
        mBaseView = baseView;
    }

    @ActivityScoped
    @Provides
    public ParticleDetailContract.BaseView provideBaseView() {
        return mBaseView;
    }

    @ActivityScoped
    @Provides
    public Activity provideParticleActivity(){
        // Because of this cast, the view passed to the constructor must be an Activity, or asking
        // for this binding throws ClassCastException.
        return (Activity)mBaseView;
    }


}
