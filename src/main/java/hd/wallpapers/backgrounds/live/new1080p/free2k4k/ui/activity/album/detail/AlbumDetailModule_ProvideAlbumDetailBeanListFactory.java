/*
 * Dagger factory that builds the album list by calling the module's provider method on each get.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public final class AlbumDetailModule_ProvideAlbumDetailBeanListFactory
        implements Factory<ArrayList<AlbumDetailBean>> {
    private final AlbumDetailModule module;

    public AlbumDetailModule_ProvideAlbumDetailBeanListFactory(AlbumDetailModule module) {
        this.module = module;
    }

    @Override
    public ArrayList<AlbumDetailBean> get() {
        // A null list from the module becomes a NullPointerException with this message; the
        // component wraps this factory in DoubleCheck, so the module is asked once.
        return Preconditions.checkNotNull(
                module.provideAlbumDetailBeanList(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ArrayList<AlbumDetailBean>> create(AlbumDetailModule module) {
        return new AlbumDetailModule_ProvideAlbumDetailBeanListFactory(module);
    }
}
