/*
 * Pairs the category list screen with its loader: the presenter fetches the first or the next
 * page, and the view receives the list, end-of-data or a failure.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.categorylist;

import com.prisanex.wplibrary.entities.AmberCategoryEntity;

import java.util.List;

public interface CategoryListContract {
    interface Presenter {
        void loadStoreData();

        void loadMoreData();
    }
    interface BaseView{
        void refreshStoreList(List<AmberCategoryEntity> list);

        void noMoreData();

        void loadDataFailed();
    }
}
