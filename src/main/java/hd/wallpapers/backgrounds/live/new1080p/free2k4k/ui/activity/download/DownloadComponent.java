/*
 * An activity-scoped Dagger component that injects DownloadActivity, with bindings from
 * DownloadModule and from the AmberAppComponent it depends on.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.download;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.scope.ActivityScoped;

import dagger.Component;

@ActivityScoped
@Component(
        dependencies = AmberAppComponent.class,
        modules = DownloadModule.class
)
public interface DownloadComponent {
    void inject(DownloadActivity activity);
}
