package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.detail;

import android.app.Activity;

import java.io.File;

public interface WallPaperDetailContract {

    interface Presenter {
        void applyWallPaper(Activity activity,boolean isSystemPickImage);

        void requestFilePermission();

        void downloadWallPaper(String url, String fileName, String tags, String pictureId);

        /**
         * 应用系统图片作为壁纸
         * @param id
         */
        void applyPSystemPicWallPaper(Activity activity, String id);

        void loadSystemPickImage(String mFilePath);

        void onDestroy();

        void sendEvent(String values, String pictureId);
    }

    /**
     * Callbacks from the presenter to the screen.
     */
    interface BaseView {
        void startDownload();

        void downloadProgress(float progress);

        /**
         * isHasDownloaded makes the view show the final image without the ripple animation.
         */
        void downloadSuccess(File absolutePath, boolean isHasDownloaded);

        void downloadFailed();

    }

}
