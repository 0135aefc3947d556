/*
 * Contract between a store tab and its presenter: the presenter loads the first or the next page,
 * and the view is told to show a list, to report the end of the data or to show a failure.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.category.CategoryAdapterEntity;

import java.util.List;

public interface BaseStoreContract {


    interface BaseView{

        //刷新商店和更多列表
        <T> void refreshStoreList(List<T> list);

        //刷新分类列表
        void refreshCategoryStoreList(List<CategoryAdapterEntity> list);

        void noMoreData();

        void loadDataFailed();
    }

    interface Presenter{

        void loadStoreData();

        void loadMoreData();
    }
}
