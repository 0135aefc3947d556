/*
 * The component for MainActivity takes context and preferences from AmberAppComponent and takes
 * the views and permission proxy from MainModule, caching activity-scoped values per instance.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.scope.ActivityScoped;

import dagger.Component;

@ActivityScoped
@Component(
        dependencies = AmberAppComponent.class,
        modules = MainModule.class
)
public interface MainComponent {

    void inject(MainActivity activity);

}
