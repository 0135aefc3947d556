/*
 * Pairs the about screen's view, which shows or hides the GDPR row, with its presenter.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.about;

public interface AboutContract {

    public interface BaseView {

        void showGDPRView();

        void dismissGDPRView();

    }

    public interface Presenter{
        void initGDPR();
    }
}
