/*
 * Shows wallpapers matching one picked color in a three-column grid, with load-more paging and a
 * way back to choose another color. The color and a progress value arrive through fragment
 * arguments set by the host activity. onCreateView builds the views; onViewCreated then injects
 * the presenter and adapter and starts the first load, which needs both. Each load asks the
 * presenter for data keyed by the color without its hash sign and fades the grid cells in row by
 * row; results return through refreshStoreList. When the fragment is shown again after a hide, it
 * reloads only if its arguments carry a different color.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.filter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.entities.AmberCategoryEntity;
import com.prisanex.wplibrary.mvp.BaseFragment;
import com.prisanex.wplibrary.utils.AppUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.ColorPickFilterActivity;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.RefreshLottieFooter;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.WhiteColorCircleView;

import java.util.List;

import javax.inject.Inject;

public class ColorFilterFragment extends BaseFragment implements FilterFragmentContract.BaseView<AmberCategoryEntity> {

    @Inject
    protected ColorFilterPresenter presenter;

    @Inject
    protected ColorFilterAdapter adapter;

    private SmartRefreshLayout mRfRefreshLayout;
    private RecyclerView mColorFilterRlRecycle;

    /**
     * Expected in "#rrggbb" form: the background code puts "26" before the six hex digits to build
     * an ARGB color.
     */
    private String currentPickColor = "#ff0000";
    /**
     * Passed back unchanged to the selector screen and not used otherwise.
     */
    private int currenProgress = 0;

    public static final String USER_PICK_COLOR = "user_pick_color";
    public static final String USER_PICK_COLOR_PROGRESS = "user_pick_color_progress";

    /**
     * Set when a fade-in animation ends or by the first non-empty result; until then, results wait
     * 500 ms before reaching the adapter.
     */
    private boolean isStartAlphaAnimDone;

    private WhiteColorCircleView whiteColorCircleView;
    private View alphaBgLayout;

    /**
     * Keeps onHiddenChanged from touching views before they exist.
     */
    private boolean isAttachView = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_color_filter_layout, null);
        if (getArguments() != null) {
            currentPickColor = getArguments().getString(USER_PICK_COLOR, "#ff0000");
            currenProgress = getArguments().getInt(USER_PICK_COLOR_PROGRESS, 0);
        }
        initView(view);
        isAttachView = true;
        return view;
    }

    private void initView(View v) {
        View topBarSpace = v.findViewById(R.id.space_color_filter_status_bar_view);
        RelativeLayout.LayoutParams spaceLayoutParam = (RelativeLayout.LayoutParams) topBarSpace.getLayoutParams();
        spaceLayoutParam.height = AppUtils.getStatusBarHeight(mContext);
        topBarSpace.setLayoutParams(spaceLayoutParam);

        alphaBgLayout = v.findViewById(R.id.color_filter_alpha_bg_layout);
        // Alpha byte 0x26, 38 of 255 or about 15%, over the picked color; "#ff0000" becomes
        // "#26ff0000".
        alphaBgLayout.setBackgroundColor(Color.parseColor("#26" + currentPickColor.replace("#", "").trim()));

        whiteColorCircleView = v.findViewById(R.id.white_color_filter_view);

        whiteColorCircleView.setCircleColor(Color.parseColor(currentPickColor));

        // Sends the current color and progress to the activity, which hides this fragment and
        // shows the selector.
        whiteColorCircleView.setOnClickListener(v1 -> {
            if (getActivity() != null && getActivity() instanceof ColorPickFilterActivity) {
                ((ColorPickFilterActivity) getActivity()).changeToColorAgainPickFragment(currentPickColor, currenProgress);
            }
        });

        mRfRefreshLayout = v.findViewById(R.id.color_filter_rf_refreshLayout);
        mColorFilterRlRecycle = v.findViewById(R.id.color_filter_rl_recycle);
        mColorFilterRlRecycle.setLayoutManager(new GridLayoutManager(mContext, 3));

        v.findViewById(R.id.iv_color_filter_back_image).setOnClickListener(v1 -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (isAttachView && getArguments() != null) {
                String currentColor = getArguments().getString(USER_PICK_COLOR, "#ff0000");
                // Only a change of color string triggers a reload; returning with the same color
                // keeps the list as it was.
                if (!currentColor.equals(currentPickColor)) {
                    currentPickColor = currentColor;
                    currenProgress = getArguments().getInt(USER_PICK_COLOR_PROGRESS, 0);
                    // Placeholders go back first so the new color's results replace the old items
                    // instead of being appended to them.
                    adapter.clearPreviewColorUpdateColor();
                    alphaBgLayout.setBackgroundColor(Color.parseColor("#26" + currentColor.replace("#", "").trim()));

                    whiteColorCircleView.setCircleColor(Color.parseColor(currentColor));

                    loadDataAndDoAnim();
                }

            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection happens here, after initView, so presenter and adapter are still null during
        // onCreateView; the module receives this fragment as its view.
        DaggerFilterFragmentComponent.builder().amberAppComponent(AmberWallpaperApplication.get().getAppComponent())
                .filterFragmentModule(new FilterFragmentModule(this)).build().inject(this);

        mColorFilterRlRecycle.setAdapter(adapter);
        mRfRefreshLayout.setRefreshFooter(new RefreshLottieFooter(getContext()));
        mRfRefreshLayout.setEnableRefresh(false);
        mRfRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page for the same color; the footer closes after 1000 ms
                // whether or not the request has finished.
                presenter.loadColorMoreData(currentPickColor.replace("#", ""));
                mRfRefreshLayout.finishLoadMore(1000);
            }
        });

        loadDataAndDoAnim();
    }

    private void loadDataAndDoAnim() {
        // Load-more stays off until refreshStoreList gets a non-empty batch, so no next-page
        // request can go out before the first page arrives.
        mRfRefreshLayout.setEnableLoadMore(false);
        presenter.loadColorStoreData(currentPickColor.replace("#", ""));

        // Posted so the animation runs after the grid has laid out its children.
        mColorFilterRlRecycle.post(() -> {
            for (int i = 0; i < mColorFilterRlRecycle.getChildCount(); i++) {
                // Only the first nine children, the three placeholder rows, are animated.
                if (i > 8) {
                    break;
                }
                View item = mColorFilterRlRecycle.getChildAt(i);
                if (item == null) {
                    continue;
                }
                // Integer division groups cells by row, starting from the bottom: i = 0..2 give 2
                // and a 240 ms delay, i = 3..5 give 1 and 120 ms, and i = 6..8 give 0 and no
                // delay, so the bottom row fades in first.
                long startDelayTime = ((8 - i) / 3) * 120;
                ViewCompat.animate(item)
                        .alpha(1f)
                        .setInterpolator(new DecelerateInterpolator())
                        .setDuration(440)
                        .setStartDelay(startDelayTime)
                        .setListener(new ViewPropertyAnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(View view) {
                                super.onAnimationEnd(view);
                                isStartAlphaAnimDone = true;
                            }
                        })
                        .start();
            }
        });
    }

    @Override
    public void refreshStoreList(List<AmberCategoryEntity> amberCategoryEntities) {
        // Null or empty results change nothing and leave load-more off if this was the first page.
        if (amberCategoryEntities != null && !amberCategoryEntities.isEmpty()) {
            // If no fade-in has ended yet, this result waits 500 ms; setting the flag at once
            // sends any later result straight to the adapter.
            if (isStartAlphaAnimDone) {
                adapter.updateColorPickData(amberCategoryEntities);
            } else {
                isStartAlphaAnimDone = true;
                mRfRefreshLayout.postDelayed(() -> adapter.updateColorPickData(amberCategoryEntities), 500);

            }
            mRfRefreshLayout.setEnableLoadMore(true);

            // Rebinding happens on a later layout pass, so this color decides the stroke for the
            // items just delivered.
            adapter.setCurrentColor(currentPickColor);
        }
    }

    @Override
    public void noMoreData() {
        Toast.makeText(mContext, "No more data", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadDataFailed() {
        Toast.makeText(mContext, R.string.color_filter_load_failed, Toast.LENGTH_SHORT).show();
    }

}
