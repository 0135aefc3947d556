/*
 * Adapts AlbumSetDetailModule.provideAlbumSetDetailBean to a Dagger Factory. Each get() calls the
 * module method again and throws NullPointerException with the given message if it returns null,
 * which the module avoids by returning an empty bean.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.set;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumSetDetailModule_ProvideAlbumSetDetailBeanFactory implements Factory<AlbumSetDetailBean> {

    private final AlbumSetDetailModule module;

    public AlbumSetDetailModule_ProvideAlbumSetDetailBeanFactory(AlbumSetDetailModule module) {
        this.module = module;
    }

    @Override
    public AlbumSetDetailBean get() {
        return Preconditions.checkNotNull(module.provideAlbumSetDetailBean(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AlbumSetDetailBean> create(AlbumSetDetailModule module){

        return new AlbumSetDetailModule_ProvideAlbumSetDetailBeanFactory(module);
    }

}
