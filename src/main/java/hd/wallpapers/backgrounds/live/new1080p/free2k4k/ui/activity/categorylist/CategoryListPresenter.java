/*
 * Loads pages of category wallpapers over HTTP and gives the view one growing list. loadStoreData
 * restarts from page 0, and loadMoreData asks for the next page until a page comes back empty.
 * Each response is filtered against already downloaded pictures and appended to the list kept
 * across pages. The whole list, not just the new page, goes to refreshStoreList, and
 * setCategoryType picks which category is requested.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.categorylist;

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

public class CategoryListPresenter implements BaseStoreContract.Presenter {
    private Context mContext;
    private CategoryListContract.BaseView mBaseView;
    private AmberHttp mAmberHttp;
    private AmberPicDownload mPicDownload;
    /**
     * Rows gathered across all loaded pages; cleared only when page 0 returns results.
     */
    private List<AmberCategoryEntity> mLwpEntities;
    /**
     * Zero-based page of the latest request.
     */
    private int pageIndex;
    /**
     * Set false once a page comes back empty; only loadStoreData sets it true again.
     */
    private boolean mHasMoreData = true;
    private String mCategoryType = StoreApiConstant.CATEGORY_FEATURED;

    @Inject
    public CategoryListPresenter(Context context, CategoryListContract.BaseView baseView,
                         AmberHttp amberHttp, AmberPicDownload picDownload) {
        this.mContext = context;
        this.mBaseView = baseView;
        this.mAmberHttp = amberHttp;
        this.mPicDownload = picDownload;
        mLwpEntities = new ArrayList<>();
    }

    public void setCategoryType(String categoryType) {
        this.mCategoryType = categoryType;
    }

    @Override
    public void loadStoreData() {
        // Resets paging before the request, so paging can resume after a refresh even if the end
        // was reached.
        pageIndex = 0;
        mHasMoreData = true;
        loadData();
    }

    @Override
    public void loadMoreData() {
        // Once the end is reached, no request is made and the view only hears noMoreData.
        if (mHasMoreData) {
            pageIndex += 1;
            loadData();
        } else {
            mBaseView.noMoreData();
        }
    }

    private void loadData() {
        // Captured so the callbacks act on the page this request asked for, even if pageIndex
        // changes before the response arrives.
        final int curPagerIndex = pageIndex;
        mAmberHttp.getCategoryDetail(mCategoryType,
                AmberApiUtils.getCommonParams(mContext, curPagerIndex, false), AmberStoreEntity.class)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<AmberStoreEntity, List<AmberCategoryEntity>>() {
                    @Override
                    public List<AmberCategoryEntity> apply(AmberStoreEntity storeEntity) throws Exception {
                        List<AmberCategoryEntity> lwpEntities = storeEntity.getData().getResult();
                        if (lwpEntities == null || lwpEntities.size() == 0) {
                            mHasMoreData = false;
                            return null;
                        } else {
                            // Page 0 replaces earlier rows only once it has results, so an empty
                            // refresh leaves the old rows in mLwpEntities.
                            if (curPagerIndex == 0) {
                                mLwpEntities.clear();
                            }

                            List<String> downloadIds = mPicDownload.getDownloadPicIds();
                            if (downloadIds == null || downloadIds.size() == 0) {
                                mLwpEntities.addAll(lwpEntities);
                            }else {
                                // Skips pictures whose id is already downloaded: page ids [a, b,
                                // c] with downloads [b] appends a and c.
                                for (AmberCategoryEntity item :lwpEntities){
                                    if (!downloadIds.contains(item.getId())){
                                        mLwpEntities.add(item);
                                    }
                                }
                            }
                            // Returns the shared list itself, so the view receives the same object
                            // each time.
                            return mLwpEntities;
                        }
                    }
                })
                .subscribe(new Consumer<List<AmberCategoryEntity>>() {
                    @Override
                    public void accept(List<AmberCategoryEntity> lwpEntities) throws Exception {
                        mBaseView.refreshStoreList(lwpEntities);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure on the first page shows the load error; a failure on a later
                        // page tells the view there is no more for now, and steps the page back so
                        // that a later scroll asks for it again.
                        if (curPagerIndex == 0) {
                            mBaseView.loadDataFailed();
                        }else {
                            pageIndex = curPagerIndex - 1;
                            mBaseView.noMoreData();
                        }

                    }
                });
    }
}
