/*
 * Loads pages of store categories over HTTP and pushes each page to a view, leaving out items
 * whose ids are in the picture download list. loadStoreData restarts at page 0 and loadMoreData
 * moves on one page while the shared more-data flag allows; both go through loadData. loadData
 * maps the response to a list and delivers it on the Android main thread. The page index captured
 * per request decides whether an error means a failed first load or the end of the list. The
 * category type defaults to the featured constant and can be changed between loads.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features;

import android.content.Context;

import com.prisanex.wplibrary.entities.AmberCategoryEntity;
import com.prisanex.wplibrary.entities.AmberStoreEntity;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.http.AmberApiUtils;
import com.prisanex.wplibrary.http.AmberHttp;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreContract;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.StoreApiConstant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FeatureStorePresenter implements BaseStoreContract.Presenter{

    private Context mContext;
    private BaseStoreContract.BaseView mBaseView;
    private AmberHttp mAmberHttp;
    private AmberPicDownload mPicDownload;
    /**
     * Starts true and is cleared only when a page comes back with an empty or missing result; only
     * loadStoreData sets it again.
     */
    private boolean mHasMoreData=true;
    /**
     * Zero-based page sent with each request; loadMoreData increments it before requesting, so the
     * first call after a reset asks for page 1.
     */
    private int pageIndex;
    private List<AmberCategoryEntity> mFeatureEntities;
    /**
     * Read each time loadData builds a request, so a value set through setCategoryType applies
     * from the next request on.
     */
    private String mCategoryType = StoreApiConstant.CATEGORY_FEATURED;

    @Inject
    public FeatureStorePresenter(Context context,BaseStoreContract.BaseView baseView,AmberHttp amberHttp,AmberPicDownload amberPicDownload){
        mContext = context;
        mBaseView = baseView;
        mAmberHttp = amberHttp;
        mPicDownload = amberPicDownload;
        mFeatureEntities = new ArrayList<>();
    }


    public void setCategoryType(String categoryType) {
        this.mCategoryType = categoryType;
    }

    /**
     * 从第一页重新加载数据
     */
    @Override
    public void loadStoreData() {
        // Resetting the flag lets a list that had reached its end page again after a refresh.
        pageIndex = 0;
        mHasMoreData = true;
        loadData();
    }

    /**
     * 加载更多数据
     */
    @Override
    public void loadMoreData() {
        // Example: pages 0 and 1 load, page 2 is empty, so the flag is false and a further call
        // reports noMoreData without touching pageIndex or the network.
        if(mHasMoreData){
            pageIndex++;
            loadData();
        } else {
            mBaseView.noMoreData();
        }
    }


    private void loadData() {
         // Copied now because pageIndex can change through another loadMoreData or a reset before
         // this response arrives; the error handler needs the page this request asked for.
         final int curPagerIndex = pageIndex;
         mAmberHttp.getCategoryDetail(mCategoryType,
                 AmberApiUtils.getCommonParams(mContext, curPagerIndex, false),
                 AmberStoreEntity.class)
                 .map(new Function<AmberStoreEntity, List<AmberCategoryEntity>>() {
                     @Override
                     public List<AmberCategoryEntity> apply(AmberStoreEntity amberStoreEntity) throws Exception {
                         if (amberStoreEntity != null) {
                             List<AmberCategoryEntity> categoryEntities = amberStoreEntity.

                                     getData().getResult();
                             // An empty or missing result ends paging; the null it returns makes
                             // the stream fail, and the error handler below reports that failure.
                             if (categoryEntities == null || categoryEntities.size() == 0) {
                                 mHasMoreData = false;
                                 return null;
                             }

                             // A new list per page, so the view receives only the newest page, not
                             // a running total, and a later page can't change one still on its way.
                             mFeatureEntities = new ArrayList<>();

                             // Example: a page of 20 items with 3 ids in this list reaches the
                             // view as 17; if all 20 match, the view gets an empty list and paging
                             // is not ended.
                             List<String> downloadPicIds = mPicDownload.getDownloadPicIds();
                             if (downloadPicIds == null ||
                                     downloadPicIds.size() == 0) {
                                 mFeatureEntities.addAll(categoryEntities);
                             } else {
                                 for (AmberCategoryEntity entity : categoryEntities) {
                                     if (!downloadPicIds.contains(entity.getId())) {
                                         mFeatureEntities.add(entity);
                                     }
                                 }
                             }
                             return mFeatureEntities;
                         }
                         // A null response takes the same error path as an empty page, but
                         // mHasMoreData is left unchanged.
                         return null;
                     }
                 })
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Consumer<List<AmberCategoryEntity>>() {


                     @Override
                     public void accept(List<AmberCategoryEntity> categoryEntities) {
                         // RxJava 2 streams can't carry null, so a null from the mapper arrives at
                         // the error consumer below, not here.
                         if (categoryEntities!= null) {
                             mBaseView.refreshStoreList(categoryEntities);
                         }
                     }
                 }, new Consumer<Throwable>() {
                     @Override
                     public void accept(Throwable throwable) {
                         if (throwable != null) {
                             // An empty page, which makes the mapper return null, is reported as
                             // well: a failed first page, or the end of paging.
                             if (curPagerIndex == 0) {
                                 mBaseView.loadDataFailed();
                             } else {
                                 mBaseView.noMoreData();
                             }
                         }
                     }
                 });
    }

}
