/*
 * Dagger component for the album detail screen, scoped per activity and built on the app
 * component, that fills AlbumDetailActivity's injected fields.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.detail;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.scope.ActivityScoped;

import dagger.Component;

@ActivityScoped
@Component(dependencies = AmberAppComponent.class, modules = AlbumDetailModule.class)
public interface AlbumDetailComponent {
    void inject(AlbumDetailActivity activity);
}
