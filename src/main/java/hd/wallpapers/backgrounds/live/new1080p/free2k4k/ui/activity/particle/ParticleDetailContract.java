/*
 * Pairs the calls the particle detail screen makes on its presenter with the view callbacks the
 * presenter answers through.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.particle;

import java.io.File;

public interface ParticleDetailContract {
    interface BasePresenter {
        void launchWallpaperChooseOld();
        /**
         * The presenter reads the first argument as a touch type code, the second as whether the
         * guide flow is active, and the third as the entrance label.
         */
        void sendOkStatical(int effectId, boolean isRecommendSelect, String type);
        /**
         * The result comes back through BaseView.downloadSuccess or downloadFailed, not as a return
         * value.
         */
        void findWallPaper(String urlPath, String fileName);
        void launchUserGuideActivity();

    }

    interface BaseView {
        void saveParticleEffects();
        void cancelParticleEffects();
        void downloadFailed();
        void downloadSuccess(File file);

    }
}
