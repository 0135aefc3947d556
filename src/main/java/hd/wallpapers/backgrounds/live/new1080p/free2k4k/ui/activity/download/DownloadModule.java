/*
 * Supplies the download screen's view, its Activity and a PermissionProxy, all built from the one
 * view object passed to the constructor and scoped to the activity.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.download;

import android.app.Activity;

import com.prisanex.wplibrary.permission.PermissionProxy;
import com.prisanex.wplibrary.scope.ActivityScoped;

import dagger.Module;
import dagger.Provides;

@Module
public class DownloadModule {

    private DownloadContract.BaseView mBaseView;

    public DownloadModule(DownloadContract.BaseView view){
        this.mBaseView = view;
    }

    @ActivityScoped
    @Provides
    public DownloadContract.BaseView provideBaseView(){
        return mBaseView;
    }

    @ActivityScoped
    @Provides
    public PermissionProxy providePermissionProxy(){
        // The view must be an Activity. Both this cast and the one below throw ClassCastException
        // if it is not.
        return new PermissionProxy((Activity) mBaseView);
    }

    @ActivityScoped
    @Provides
    public Activity provideDownloadActivity(){
        return (Activity) mBaseView;
    }
}
