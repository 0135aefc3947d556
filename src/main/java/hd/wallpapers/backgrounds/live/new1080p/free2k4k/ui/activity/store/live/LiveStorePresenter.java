/*
 * Loads the live-wallpaper category page by page through AmberHttp, drops entries whose app is
 * already installed, and pushes the growing list to the view. loadStoreData restarts from page 0
 * and loadMoreData advances one page; both end in loadData, which maps each response and then
 * delivers the result on the main thread. mLwpEntities is shared across pages: page 0 clears it,
 * later pages append to it, and mHasMoreData turns false once a page comes back empty.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.live;

import android.content.Context;

import com.prisanex.wplibrary.entities.AmberCategoryEntity;
import com.prisanex.wplibrary.entities.AmberStoreEntity;
import com.prisanex.wplibrary.http.AmberApiUtils;
import com.prisanex.wplibrary.http.AmberHttp;
import com.prisanex.wplibrary.utils.AppUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreContract;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.StoreApiConstant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LiveStorePresenter implements BaseStoreContract.Presenter {

    private BaseStoreContract.BaseView mBaseView;
    private Context mContext;

    /**
     * Starts true and is reset to true by loadStoreData; only the mapper sets it false, on an
     * empty or null page.
     */
    private boolean mHasMoreData = true;
    private int pageIndex;

    private AmberHttp mAmberHttp;
    private String TAG = "LiveStorePresenter";
    /**
     * The same list instance is returned for every page, so the view always receives one growing
     * list rather than a fresh one per page.
     */
    private List<AmberCategoryEntity> mLwpEntities;

    @Inject
    public LiveStorePresenter(Context context, BaseStoreContract.BaseView baseView, AmberHttp amberHttp){
        this.mContext = context;
        this.mBaseView = baseView;
        this.mAmberHttp = amberHttp;

        mLwpEntities = new ArrayList<AmberCategoryEntity>();
    }

    @Override
    public void loadStoreData() {
        pageIndex = 0;
        mHasMoreData = true;
        loadData();
    }

    @Override
    public void loadMoreData() {
        // Once a page has come back empty, further calls make no request and just tell the view
        // there is no more data.
        if(mHasMoreData){
            pageIndex ++;
            loadData();
        }else{
            mBaseView.noMoreData();
        }
    }

    private void loadData() {
        // Captures the page this request is for, so the mapper and the error handler act on that
        // page even if pageIndex changes before the response arrives.
        final int curPagerIndex = pageIndex;
        mAmberHttp
                .getCategoryDetail(StoreApiConstant.CATEGORY_LWP, AmberApiUtils.getCommonParams(mContext, curPagerIndex, false), AmberStoreEntity.class)
                .map(new Function<AmberStoreEntity, List<AmberCategoryEntity>>() {
                    @Override
                    public List<AmberCategoryEntity> apply(AmberStoreEntity amberStoreEntity) throws Exception {
                        if(amberStoreEntity != null){
                            List<AmberCategoryEntity> result = amberStoreEntity.getData().getResult();

                            // An empty or null page ends paging; returning null makes RxJava
                            // signal an error, which the error handler below reports.
                            if(result == null || result.size() == 0){
                                mHasMoreData = false;
                                return null;
                            }else{
                                // Example: page 0 returns 20 items of which 3 apps are installed,
                                // leaving 17; page 1 returns 20 with none installed, so the list
                                // grows to 37. A fresh page 0 clears the list first so that a
                                // reload does not duplicate entries.
                                if(curPagerIndex == 0){
                                    mLwpEntities.clear();
                                }
                                for(AmberCategoryEntity item : result){
                                    // Entries whose real package is already installed on the
                                    // device are skipped.
                                    if(!AppUtils.isAppExist(mContext,item.getReal_package_name())){
                                        mLwpEntities.add(item);
                                    }
                                }
                                return mLwpEntities;
                            }
                        }else{
                            // A null entity also yields null and so an error, but unlike the
                            // empty-page case it leaves mHasMoreData unchanged.
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AmberCategoryEntity>>() {
                    @Override
                    public void accept(List<AmberCategoryEntity> list) throws Exception {
                        if(list != null){
                            mBaseView.refreshStoreList(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(throwable != null){
                            // The null-mapper error raised above for an empty page is reported
                            // the same way as any other failure.
                            if(curPagerIndex == 0){
                                mBaseView.loadDataFailed();// 首次加载失败显示加载失败页面
                            }else{
                                mBaseView.noMoreData();// 分页加载失败显示没有更多数据
                            }
                        }
                    }
                });
    }

}
