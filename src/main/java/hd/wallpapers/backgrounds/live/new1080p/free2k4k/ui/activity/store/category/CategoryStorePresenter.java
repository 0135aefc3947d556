/*
 * Loads store categories for display ten at a time. The first page comes from one network request,
 * whose map result is grouped into a shared list; later pages are only wider slices of that list,
 * cut locally with no further request. loadStoreData resets paging and must run before
 * loadMoreData has anything to show, and loadMoreData moves forward one page until the list runs
 * out. Results and failures reach the view on the Android main thread, while mList and
 * mHasMoreData carry state between calls.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.category;

import android.content.Context;
import android.text.TextUtils;

import com.prisanex.wplibrary.entities.AmberCategoryEntity;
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
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class CategoryStorePresenter implements BaseStoreContract.Presenter {

    private Context mContext;
    private BaseStoreContract.BaseView mBaseView;
    private AmberHttp mAmberHttp;
    private AmberPicDownload mPicDownload;
    /**
     * Zero-based page: 0 means fetch from the network, and any higher value pages mList locally.
     */
    private int pageIndex;
    /**
     * Becomes false once paging runs past the end of mList or the response is empty; loadMoreData
     * then only reports that there is no more data.
     */
    private boolean mHasMoreData = true;
    /**
     * Holds every category from the last network load; the same list object is handed to the view,
     * either whole or as a subList view of it.
     */
    private List<CategoryAdapterEntity> mList;
    /**
     * Page size: page n shows up to (n + 1) * 10 categories.
     */
    private final int pageNum = 10;

    @Inject
    public CategoryStorePresenter(Context context, BaseStoreContract.BaseView baseView, AmberHttp amberHttp,
                                  AmberPicDownload picDownload) {
        mContext = context;
        mBaseView = baseView;
        mAmberHttp = amberHttp;
        mPicDownload = picDownload;
        mList = new ArrayList<>();
    }

    @Override
    public void loadStoreData() {
        // Starts over at page 0, so the next load goes to the network and clears mList when it
        // succeeds.
        pageIndex = 0;
        mHasMoreData = true;
        loadData();
    }

    @Override
    public void loadMoreData() {
        if (mHasMoreData) {
            pageIndex++;
            loadData();
        } else {
            // Once mHasMoreData is false, later calls only repeat this signal and leave pageIndex
            // unchanged.
            mBaseView.noMoreData();
        }
    }

    private void loadData() {
        // Captured as final so the Rx callbacks see the page this call started with, even if
        // pageIndex changes before they run.
        final int curPagerIndex = pageIndex;
        if (curPagerIndex > 0) {
            // Example with 25 categories: page 1 shows 20, page 2 shows all 25, and page 3 finds
            // 25 < 30 and stops paging. An empty mList skips this check, and the view gets the
            // empty list.
            if (mList.size() < curPagerIndex * pageNum && mList.size() != 0) {
                mHasMoreData = false;
                mBaseView.noMoreData();
            } else {
                if (mList.size() > ((curPagerIndex + 1) * pageNum)) {
                    mBaseView.refreshCategoryStoreList(mList.subList(0, (curPagerIndex + 1) * pageNum));
                } else {
                    mBaseView.refreshCategoryStoreList(mList);
                }
            }
        } else {
            mAmberHttp.getCategoryIndex(StoreApiConstant.CATEGORY_LIST_URL,
                    AmberApiUtils.getCommonParams(mContext, curPagerIndex, true), CategoryIndexEntity.class)
                    .map(new Function<CategoryIndexEntity, List<CategoryAdapterEntity>>() {
                        @Override
                        public List<CategoryAdapterEntity> apply(CategoryIndexEntity categoryIndexEntity) throws Exception {
                            if (categoryIndexEntity != null && categoryIndexEntity.getData() != null) {
                                Map<String, List<AmberCategoryEntity>> categoryStoreEntityMap
                                        = categoryIndexEntity.getData().getResult();
                                if (categoryStoreEntityMap == null
                                        || categoryStoreEntityMap.size() == 0) {
                                    // A null return makes RxJava signal an error, which the error
                                    // consumer below reports.
                                    mHasMoreData = false;
                                    return null;
                                }
                                if (curPagerIndex == 0) {
                                    // Only a fresh first page replaces earlier results, and the
                                    // clearing happens here inside map, so the list stays
                                    // untouched when the request fails or the result is empty.
                                    mList.clear();
                                }
                                Set<Map.Entry<String, List<AmberCategoryEntity>>> entrySet = categoryStoreEntityMap.entrySet();
                                if (entrySet != null) {
                                    for (Map.Entry<String, List<AmberCategoryEntity>> entry : entrySet) {
                                        // Categories with no items or with a null or empty title
                                        // are dropped, so mList can hold fewer entries than the
                                        // response map.
                                        if (entry.getValue().size() > 0) {
                                            if (!TextUtils.isEmpty(entry.getKey())) {
                                                CategoryAdapterEntity entity = new CategoryAdapterEntity();
                                                entity.mCategoryTilte = entry.getKey();
                                                entity.mCategoryList = entry.getValue();
                                                mList.add(entity);
                                            }
                                        }
                                    }
                                    // Returns mList itself rather than a copy, so the view and
                                    // later local pages share the same entries.
                                    return mList;
                                }
                            }
                            return null;
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<CategoryAdapterEntity>>() {
                        @Override
                        public void accept(List<CategoryAdapterEntity> storeEntityList) throws Exception {
                            if (storeEntityList != null) {
                                if (curPagerIndex == 0) {
                                    // The first page is capped at ten: for example, 25 categories
                                    // show 10 now, and loadMoreData widens the slice.
                                    if (storeEntityList.size() > pageNum) {
                                        mBaseView.refreshCategoryStoreList(storeEntityList.subList(0, pageNum));
                                    } else {
                                        mBaseView.refreshCategoryStoreList(storeEntityList);
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (throwable != null) {
                                // Also a missing or empty result, which makes map() fail on its
                                // null, and failures with a null message.
                                if (curPagerIndex == 0) {
                                    // On the first page, a failure is reported as a load failure
                                    // rather than as the end of the list.
                                    mBaseView.loadDataFailed();
                                } else {
                                    mBaseView.noMoreData();
                                }
                            }
                        }
                    });
        }
    }

}
