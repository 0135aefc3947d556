/*
 * Declares the splash screen's callback to the view and the steps its presenter drives.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.splash;

public interface SplashContract {

    interface BaseView{

        void splashAnimFinishShowMain();

    }

    interface Presenter{

        void initGDPR();

        void loadAd();

        void sendOpenAppEvent();
    }
}
