/*
 * Empty role interfaces; the module stores the view as BaseView and casts it.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.set;

public interface AlbumSetDetailContract {

    interface BaseView {

    }

    interface BasePresenter {

    }
}
