/*
 * Hosts the featured wallpaper grid. Once its view exists it builds a component, injects the
 * presenter and adapter, and attaches them to a three-column grid. A load from the start clears
 * the adapter before asking the presenter, while later pages only ask for more. Results come back
 * through refreshStoreList and are appended. The notify methods slide the visible tiles out to the
 * left or right and back in with staggered delays, and the exit direction, kept in
 * isScrollFromCategory, decides which side they come back from.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.entities.AmberCategoryEntity;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreFragment;

import java.util.List;

import javax.inject.Inject;

public class FeatureStoreFragment extends BaseStoreFragment {
    /**
     * Every slide lasts 400ms, and the stagger step is a tenth of that, 40ms.
     */
    public static final long ADD_DURATION = 400;
    /**
     * Starts true, so a show animation with no earlier dismiss brings the tiles in from the left.
     */
    private boolean isScrollFromCategory = true;

    @Inject
    FeatureStorePresenter mPresenter;
    @Inject
    FeatureStoreAdapter mAdapter;

    private List<AmberCategoryEntity> storeList;

    @Override
    protected Fragment getCurrentFragment() {
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before initView, which hands the injected adapter to the grid. The
        // module gets this fragment and its activity, which back the module-provided view and
        // activity.
        DaggerFeatureStoreComponent.builder()
                .amberAppComponent(AmberWallpaperApplication.get().getAppComponent())
                .featureStoreModule(new FeatureStoreModule(this, getActivity()))
                .build().inject(this);
        initView();

    }

    private void initView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadStoreData() {
        // Clearing first makes a reload start from an empty grid instead of appending page one
        // after the old items.
        mAdapter.clearData();
        mPresenter.loadStoreData();
    }

    @Override
    public void loadMoreData() {
        mPresenter.loadMoreData();
    }

    @Override
    public <T> void refreshStoreList(List<T> storeList) {
        super.refreshStoreList(storeList);
        // The generic list is cast to category entities. storeList keeps only the most recent
        // page, and the animation loops use its size as their bound.
        this.storeList = (List<AmberCategoryEntity>) storeList;
        mAdapter.setData(this.storeList);
    }

    /**
     * Records a left exit, then slides each on-screen tile left by three tile widths while fading
     * it out. The delay grows by column: 0, 40 and 80ms for columns 0, 1 and 2.
     */
    public void notifyFeatureLeftTranXDismissAnim() {
        isScrollFromCategory = true;
       if(storeList != null && !storeList.isEmpty() && mRecyclerView != null) {
           for (int i = 0; i < storeList.size(); i++) {
               View itemView = mRecyclerView.getChildAt(i);
               // Tiles whose translation is not zero are left alone, so a tile already slid away
               // or mid-slide is not animated again.
               if (itemView != null && itemView.getTranslationX() == 0) {

                   // 添加延时
                   int col = i % 3;
                   long startDelay = col * (ADD_DURATION / 10);
                   ViewCompat.animate(itemView)
                           .translationX(-3 * itemView.getMeasuredWidth())
                           .alpha(0)
                           .setInterpolator(new DecelerateInterpolator())
                           .setDuration(ADD_DURATION)
                           .setStartDelay(startDelay)
                           .start();
               }
           }
       }

    }

    /**
     * Mirror of the left exit: records a right exit and slides tiles right by three widths, using
     * the same column delays.
     */
    public void notifyFeatureRightTranXDismissAnim() {
        isScrollFromCategory = false;
       if(storeList != null && !storeList.isEmpty() && mRecyclerView != null) {
           for (int i = 0; i < storeList.size(); i++) {
               View itemView = mRecyclerView.getChildAt(i);
               if (itemView != null && itemView.getTranslationX() == 0) {
                   // 添加延时
                   int col = i % 3;
                   long startDelay = col * (ADD_DURATION / 10);
                   ViewCompat.animate(itemView)
                           .translationX(3 * itemView.getMeasuredWidth())
                           .alpha(0)
                           .setInterpolator(new DecelerateInterpolator())
                           .setDuration(ADD_DURATION)
                           .setStartDelay(startDelay)
                           .start();
               }
           }
       }
    }

    /**
     * Every child is first placed three widths off on the side it left from, with alpha 0, so the
     * checks below always find it at one of the two offsets.
     */
    public void notifyFeatureTranXShowAnim() {
       if(storeList != null && !storeList.isEmpty() && mRecyclerView != null) {
           for (int i = 0; i < storeList.size(); i++) {
               View itemView = mRecyclerView.getChildAt(i);
               if(itemView != null) {
                   if (isScrollFromCategory) {
                       ViewCompat.setTranslationX(itemView, -3 * itemView.getMeasuredWidth());
                       ViewCompat.setAlpha(itemView, 0);
                   } else {
                       ViewCompat.setTranslationX(itemView, 3 * itemView.getMeasuredWidth());
                       ViewCompat.setAlpha(itemView, 0);
                   }
               }
               if (itemView != null) {
                   if (itemView.getTranslationX() == -3 * itemView.getMeasuredWidth()) {
                       // Entering from the left, the delay is 40ms per row plus a column offset
                       // that makes the right column move first. Example: i = 4 is row 1, column
                       // 1, so 40 + 40 = 80ms.
                       long startDelay = i / 3 * (ADD_DURATION / 10);
                       int startCol = i % 3;
                       if (startCol == 0) {
                           startDelay = startDelay + 2 * (ADD_DURATION / 10);
                       } else if (startCol == 1) {
                           startDelay = startDelay + ADD_DURATION / 10;
                       }

                       ViewCompat.animate(itemView)
                               .translationX(0)
                               .alpha(1)
                               .setInterpolator(new DecelerateInterpolator())
                               .setDuration(ADD_DURATION)
                               .setStartDelay(startDelay)
                               .start();
                   } else if (itemView.getTranslationX() == 3 * itemView.getMeasuredWidth()) {
                       // Entering from the right, the order is reversed so the left column moves
                       // first. Example: i = 5 is row 1, column 2, so 40 + 80 = 120ms.
                       long startDelay = i / 3 * (ADD_DURATION / 10);
                       int startCol = i % 3;
                       if (startCol == 2) {
                           startDelay = startDelay + 2 * (ADD_DURATION / 10);
                       } else if (startCol == 1) {
                           startDelay = startDelay + ADD_DURATION / 10;
                       }

                       ViewCompat.animate(itemView)
                               .translationX(0)
                               .alpha(1)
                               .setInterpolator(new DecelerateInterpolator())
                               .setDuration(ADD_DURATION)
                               .setStartDelay(startDelay)
                               .start();
                   }
               }
           }
       }
    }
}
