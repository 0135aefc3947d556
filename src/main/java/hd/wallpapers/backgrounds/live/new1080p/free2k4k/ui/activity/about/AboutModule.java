/*
 * Supplies the view passed at construction to the graph; because it is activity-scoped, the
 * component hands out that one instance each time it is requested.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.about;

import com.prisanex.wplibrary.scope.ActivityScoped;

import dagger.Module;
import dagger.Provides;

@Module
public class AboutModule {

    private AboutContract.BaseView mBaseView;

    public AboutModule(AboutContract.BaseView baseView) {
        this.mBaseView = baseView;
    }

    @Provides
    @ActivityScoped
    public AboutContract.BaseView provideBaseView(){
        return mBaseView;
    }
}
