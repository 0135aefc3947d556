/*
 * Shows the album tab of the store. On view creation it builds DaggerAlbumStoreComponent with the
 * app component and a module wrapping itself, injects the adapter, preferences and presenter, and
 * then sets up the list. The list is laid out bottom-up and scrolled to the newest pushed album
 * after layout. Refresh only ends its indicator; load-more ends its indicator and asks the
 * presenter, which reports no more data. Two methods slide the on-screen rows out to the left or
 * back in, staggered by row.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.album;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreFragment;

import javax.inject.Inject;

public class AlbumStoreFragment extends BaseStoreFragment {

    @Inject
    AlbumStoreAdapter albumStoreAdapter;

    @Inject
    WallPaperSharePreference sharePreference;

    /**
     * Length in milliseconds of each row's slide animation.
     */
    private static final long ADD_DURATION = 400L;

    @Inject
    AlbumStorePresenter albumStorePresenter;

    @Override
    protected Fragment getCurrentFragment() {
        return AlbumStoreFragment.this;
    }

    @Override
    protected void loadStoreData() {
        mRefreshLayout.finishRefresh(DELAY_TIME);

    }

    @Override
    protected void loadMoreData() {
        mRefreshLayout.finishLoadMore(DELAY_TIME);
        albumStorePresenter.loadMoreData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must come before initView, which reads albumStoreAdapter and sharePreference;
        // both are null until inject runs.
        DaggerAlbumStoreComponent.builder()
                .amberAppComponent(AmberWallpaperApplication.get().getAppComponent())
                .albumStoreModule(new AlbumStoreModule(AlbumStoreFragment.this))
                .build().inject(AlbumStoreFragment.this);
        initView();
    }

    private void initView(){
        // reverseLayout is true, so adapter position 0 sits at the bottom and higher positions
        // stack upward.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,true));
        mRecyclerView.setAdapter(albumStoreAdapter);
        lottieAnimationView.setVisibility(View.GONE);

        // Posted so the scroll runs after the list has been laid out. The target is the last row:
        // push index 5 gives position 4, or 5 when the treat row adds one, matching getItemCount()
        // - 1.
        mRecyclerView.post(() -> {
            int index = sharePreference.getAlbumSetPushIndex() - 1;
            boolean treatTrickDayShouldShow = sharePreference.getTreatAlbumAlbumShouldShow();
            int scrollIndex = treatTrickDayShouldShow ? index + 1 : index;

            mRecyclerView.scrollToPosition(scrollIndex);
        });

    }

    /**
     * 设置专辑不显示，处理动画
     */
    public void nofityAlbumSetDissTranxAnim() {
        if (albumStoreAdapter != null && mRecyclerView != null) {

            for (int i = 0 ; i < albumStoreAdapter.getItemCount() ; i++){

                // getChildAt indexes on-screen children, so indexes past them return null and are
                // skipped.
                View v = mRecyclerView.getChildAt(i);

                // Rows already moved off zero are left alone, so a repeat call does not restart
                // them. Each row waits i * 40 ms, so the third child starts after 80 ms.
                if (v != null && v.getTranslationX() == 0) {
                    ViewCompat.animate(v)
                            .translationX(-v.getRootView().getMeasuredWidth())
                            .setInterpolator(new DecelerateInterpolator())
                            .alpha(0f)
                            .setDuration(ADD_DURATION)
                            .setStartDelay(i*40)
                            .start();
                }
            }
        }

    }

    /**
     * 设置专辑显示，处理动画
     */
    public void notifyAlbumSetShowTranxAnim() {
        if (mRecyclerView != null && albumStoreAdapter != null) {

            for (int i = 0 ; i < albumStoreAdapter.getItemCount() ; i++){

                View v = mRecyclerView.getChildAt(i);

                if (v != null) {
                    // Rows snap off-screen and invisible first, so the check below holds for each
                    // non-null child and every on-screen row slides back in from the left.
                    ViewCompat.setTranslationX(v,-v.getRootView().getMeasuredWidth());
                    ViewCompat.setAlpha(v,0f);
                }

                if (v != null && v.getRootView() != null && v.getTranslationX() == -v.getRootView().getMeasuredWidth()) {
                    ViewCompat.animate(v)
                            .translationX(0f)
                            .alpha(1f)
                            .setInterpolator(new DecelerateInterpolator())
                            .setDuration(ADD_DURATION)
                            .setStartDelay(i * 40)
                            .start();
                }
            }
        }
    }
}
