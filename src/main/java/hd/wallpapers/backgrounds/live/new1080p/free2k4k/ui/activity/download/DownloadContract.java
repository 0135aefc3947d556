/*
 * Pairs the download screen's view with its presenter. The presenter checks storage permission,
 * and the view starts loading, shows the files or shows the empty state.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.download;

import java.io.File;
import java.util.List;

public interface DownloadContract {
    interface BaseView {

        void initLoaderManagerData();

        void refreshDownloadData(List<File> files);

        void showEmptyView();
    }

    interface Presenter {
        /**
         * 检查权限，执行初始化数据
         */
        void requestPermissionAndLoadData();
    }
}
