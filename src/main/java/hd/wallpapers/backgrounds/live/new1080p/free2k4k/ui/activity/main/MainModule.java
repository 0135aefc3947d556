/*
 * Supplies the main view, the splash view and a permission proxy, all taken from the two views
 * passed to the constructor. The view providers return the stored objects unchanged. A null view
 * passes the constructor but fails in the generated factory's null check.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main;

import android.app.Activity;

import com.prisanex.wplibrary.permission.PermissionProxy;
import com.prisanex.wplibrary.scope.ActivityScoped;

import dagger.Module;
import dagger.Provides;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.splash.SplashContract;

@Module
public class MainModule {

    private MainConctract.BaseView mBaseView;
    private SplashContract.BaseView splashBaseView;

    public MainModule(MainConctract.BaseView mBaseView, SplashContract.BaseView splashBaseView) {
        this.mBaseView = mBaseView;
        this.splashBaseView = splashBaseView;
    }

    @Provides
    @ActivityScoped
    public MainConctract.BaseView provideBaseView() {
        return mBaseView;
    }

    @Provides
    @ActivityScoped
    public SplashContract.BaseView provideSpalshBaseView() {
        return splashBaseView;
    }

    @Provides
    @ActivityScoped
    public PermissionProxy providePermissionProxy() {
        // The main view is cast to Activity, so it must be an Activity or this throws
        // ClassCastException. Each call builds a new proxy.
        return new PermissionProxy((Activity) mBaseView);
    }

}
