/*
 * Fragment-scoped Dagger component for the album store, drawing on AmberAppComponent and
 * AlbumStoreModule; its one method fills the fragment's @Inject fields.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.album;

import com.prisanex.wplibrary.AmberAppComponent;
import com.prisanex.wplibrary.scope.FragmentScoped;

import dagger.Component;

@FragmentScoped
@Component(
        dependencies = {AmberAppComponent.class},
        modules = {AlbumStoreModule.class})
public interface AlbumStoreComponent {
    void inject(AlbumStoreFragment albumStoreFragment);
}
