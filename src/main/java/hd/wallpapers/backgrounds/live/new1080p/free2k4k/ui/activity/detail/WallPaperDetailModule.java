/*
 * Supplies the detail screen's BaseView and a PermissionProxy, both built from the view given to
 * the constructor and scoped to the activity.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.detail;

import android.app.Activity;

import com.prisanex.wplibrary.permission.PermissionProxy;
import com.prisanex.wplibrary.scope.ActivityScoped;

import dagger.Module;
import dagger.Provides;

@Module
public class WallPaperDetailModule {

    WallPaperDetailContract.BaseView mBaseView;

    public WallPaperDetailModule(WallPaperDetailContract.BaseView baseView) {
        this.mBaseView = baseView;
    }

    @ActivityScoped
    @Provides
    public WallPaperDetailContract.BaseView provideBaseView() {
        return mBaseView;
    }

    @ActivityScoped
    @Provides
    public PermissionProxy providePermissionProxy() {
        // The cast requires the BaseView to be an Activity. WallPaperDetailActivity passes itself,
        // so the proxy is tied to that screen.
        return new PermissionProxy((Activity) mBaseView);
    }

}
