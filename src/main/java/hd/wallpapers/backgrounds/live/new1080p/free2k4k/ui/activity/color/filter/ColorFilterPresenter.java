package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.filter;

import android.app.Activity;
import android.util.Log;

import com.prisanex.wplibrary.http.AmberApiUtils;
import com.prisanex.wplibrary.http.AmberHttp;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.ColorPickEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

/**
 * Presenter for one page of color-filtered wallpapers. It tracks the page index and whether more
 * pages can follow, and reports results or failures back to the view.
 */
public class ColorFilterPresenter implements FilterFragmentContract.Presenter {
    private FilterFragmentContract.BaseView mBaseView;
    private AmberHttp amberHttp;
    private Activity activity;

    private int pageIndex;
    private boolean mHasMoreData = true;

    @Inject
    protected ColorFilterPresenter(FilterFragmentContract.BaseView mBaseView, Activity activity, AmberHttp amberHttp) {
        this.mBaseView = mBaseView;
        this.amberHttp = amberHttp;
        this.activity = activity;
    }

    @Override
    public void loadColorStoreData(String colorToSearch) {
        // A new search always starts again from page 0 and clears the no-more-data state left by
        // an earlier search.
        pageIndex = 0;
        mHasMoreData = true;
        loadData(colorToSearch);
    }

    @Override
    public void loadColorMoreData(String colorToSearch) {
        // Once mHasMoreData is false, further scroll requests only tell the view there is no more
        // data and make no request. Only loadColorStoreData sets it back to true.
        if (mHasMoreData) {
            pageIndex++;
            loadData(colorToSearch);
        } else {
            mBaseView.noMoreData();
        }
    }

    private void loadData(final String colorToSearch) {
        // Copies the field so the error handler sees the page this request was made for, even if
        // pageIndex moves on before the response arrives.
        final int pageIndex = this.pageIndex;
        amberHttp.getColorPickListData(colorToSearch, AmberApiUtils.getCommonParams(activity, pageIndex, false), ColorPickEntity.class)
                .map(wallPaperHttpResult -> wallPaperHttpResult.getData().getResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wallPaperColorInfos -> {
                    // An empty page is the end of the list: later scrolls only hear "no more".
                    if (wallPaperColorInfos.isEmpty()) {
                        mHasMoreData = false;
                        mBaseView.noMoreData();
                    } else {
                        mBaseView.refreshStoreList(wallPaperColorInfos);
                    }
                }, e -> {
                    if (e != null) {
                        // A null result from the mapper ends the stream with this message. It is
                        // the end of the list, as an empty page is.
                        if (e.getMessage() != null && e.getMessage().contains("The mapper function returned a null value")) {
                            //No More Data
                            mHasMoreData = false;
                            mBaseView.noMoreData();
                        }else {
                            Log.d("AnyWallPaper", "loadData: " + e.getLocalizedMessage());
                            // A failure on the first page is a load error. A failure on a later
                            // page only ends this scroll: the page is stepped back so that the
                            // next one asks for it again.
                            if (pageIndex == 0) {
                                mBaseView.loadDataFailed();//first load error
                            } else {
                                this.pageIndex = pageIndex - 1;
                                mBaseView.noMoreData();
                            }
                        }
                    }
                });
    }
}
