/*
 * Declares the activity-scoped graph for the detail screen, which draws shared services from
 * AmberAppComponent and the view and permission objects from WallPaperDetailModule.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.detail;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.scope.ActivityScoped;

import dagger.Component;

@ActivityScoped
@Component(dependencies = AmberAppComponent.class, modules = WallPaperDetailModule.class)
public interface WallPaperDetailComponent {
    void inject(WallPaperDetailActivity activity);
}
