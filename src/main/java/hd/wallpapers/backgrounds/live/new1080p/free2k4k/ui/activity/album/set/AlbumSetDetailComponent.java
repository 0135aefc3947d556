/*
 * Activity-scoped Dagger component combining the app component's bindings with
 * AlbumSetDetailModule; inject fills an AlbumSetDetailActivity's injected fields.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.set;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.scope.ActivityScoped;

import dagger.Component;

@ActivityScoped
@Component(dependencies = AmberAppComponent.class, modules = AlbumSetDetailModule.class)
public interface AlbumSetDetailComponent {

    void inject(AlbumSetDetailActivity albumSetDetailActivity);
}
