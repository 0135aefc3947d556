/*
 * Links the color filter presenter, which loads a first or a next page for a color, with a view
 * that receives pages, failures or end-of-list.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.filter;

import java.util.List;

/**
 * 颜色筛选页ViewPage MVP结构
 */

public interface FilterFragmentContract {

    interface Presenter {

        void loadColorStoreData(String colorToSearch);

        void loadColorMoreData(String colorToSearch);

    }
    interface BaseView<T> {

        void loadDataFailed();

        void refreshStoreList(List<T> dataList);

        void noMoreData();

    }

}
