/*
 * A store page that lists wallpaper categories vertically. onViewCreated injects a presenter and
 * an adapter, then attaches the adapter along with a WallPaperRvAnimator. Load requests go to the
 * presenter, and results arrive through refreshCategoryStoreList, which stores the list and passes
 * it to the adapter. The two notify methods slide the visible cards in from, or out to, the right
 * edge, and do nothing until a list has been stored.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.category;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.prisanex.wplibrary.AmberWallpaperApplication;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreFragment;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.anim.WallPaperRvAnimator;

import java.util.List;

import javax.inject.Inject;

public class CategoryStoreFragment extends BaseStoreFragment{

    @Inject
    CategoryStorePresenter mPresenter;
    @Inject
    CategoryStoreAdapter mAdapter;

    private List<CategoryAdapterEntity> entityList;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must finish before initView, which hands mAdapter to the RecyclerView. A new
        // component is built each time the view is created.
        DaggerCategoryStoreComponent.builder()
                .amberAppComponent(AmberWallpaperApplication.get().getAppComponent())
                .categoryStoreModule(new CategoryStoreModule(this))
                .build()
                .inject(this);
        initView();
    }

    private void initView() {

            LinearLayoutManager manager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setItemAnimator(new WallPaperRvAnimator());
    }


    @Override
    public void loadStoreData() {
        mPresenter.loadStoreData();
    }

    @Override
    public void loadMoreData() {
        mPresenter.loadMoreData();
    }


    @Override
    public void refreshCategoryStoreList(List<CategoryAdapterEntity> list) {
        super.refreshCategoryStoreList(list);

        // Kept so the slide animations know how many rows to walk.
        entityList = list;
        mAdapter.setData(entityList);
    }

    @Override
    protected Fragment getCurrentFragment() {
        return this;
    }

    /**
     * Duration in milliseconds of each card's slide, used by both the show and the dismiss
     * animations.
     */
    public static final long ADD_DURATION = 400;
    /**
     * 发送插值动画
     */
    public void notifyCategoryTranXShowAnim() {
        if (entityList == null || entityList.isEmpty() || mRecyclerView == null){
            return;
        }
        // Walks the indexes up to the list size, but getChildAt only returns laid-out children.
        // Rows beyond those on screen yield null and are skipped.
        for (int i = 0; i < entityList.size(); i++) {
            View view = mRecyclerView.getChildAt(i);
            if (view != null){
                ViewCompat.setTranslationX(view, view.getRootView().getMeasuredWidth());
                ViewCompat.setAlpha(view, 0);
            }
            // Right after being placed off-screen, the view's translation equals the root width,
            // so this branch starts the slide back to 0 with alpha rising to 1. Each row waits 40
            // ms longer than the one before, so row 5 starts after 200 ms and ends at 600 ms.
            if (view != null && view.getRootView() != null && view.getTranslationX() == view.getRootView().getMeasuredWidth()) {
                ViewCompat.animate(view)
                        .translationX(0)
                        .alpha(1)
                        .setInterpolator(new android.view.animation.DecelerateInterpolator())
                        .setDuration(ADD_DURATION)
                        .setStartDelay(40 * i)
                        .start();
            }
        }
    }
    /**
     * 发送插值动画
     */
    public void notifyCategoryTranXDismissAnim() {
        if (entityList == null || entityList.isEmpty() || mRecyclerView == null){
            return;
        }
        for (int i = 0; i < entityList.size(); i++) {
            View view = mRecyclerView.getChildAt(i);
            // Only rows resting at translation 0 slide out, so a view that is already off-screen
            // is not animated again.
            if (view != null && view.getTranslationX() == 0) {
                ViewCompat.animate(view)
                        .translationX(view.getRootView().getMeasuredWidth())
                        .setInterpolator(new android.view.animation.DecelerateInterpolator())
                        .alpha(0)
                        .setDuration(ADD_DURATION)
                        .setStartDelay(40 * i).start();
            }
        }
    }

}
