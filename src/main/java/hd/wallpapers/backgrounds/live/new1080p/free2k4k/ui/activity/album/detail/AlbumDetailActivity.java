/*
 * Shows the images of one album set as a full-screen vertical pager with one image per page and a
 * caption for the current page. Pulling down on the first image switches to the previous set, and
 * pulling up on the last image switches to the next. currentShowSetPosition, maxSetCount and the
 * enable flags of the refresh layout are shared by the refresh callbacks, the scroll listener and
 * the two set-switching methods. The action button applies the visible image as wallpaper, either
 * as a bitmap or through the live wallpaper service. The button, the caption and the back icon can
 * be slid off-screen together and brought back.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.detail;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amber.lib.statistical.StatisticalManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.filedownload.EasyCubicInterpolator;
import com.prisanex.wplibrary.mvp.BaseActivity;
import com.prisanex.wplibrary.service.wallpaper.AmberLiveWallpaperService;
import com.prisanex.wplibrary.service.wallpaper.GdxWallpaperService;
import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.ConvertUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.helper.BezierRefreshFooter;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.helper.BezierRefreshHeader;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog.Evaluation5StarDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * @Description: 竖屏壁纸合集详情展示
 */
public class AlbumDetailActivity extends BaseActivity {

    public static final String ALBUM_SET_SHOW_POSITION = "album_set_show_position";
    public static final String ALBUM_PIC_INDEX = "album_pic_index";
    private static final int WALLPAPER_REQUEST_CODE = 100;

    private View ivBackIconFinish;
    private TextView tvAlbumDetailDesc;
    private ImageView ivAlbumTxtMask;
    private RecyclerView recyclerView;
    private AlbumDetailAdapter albumDetailAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Snaps each fling to a single page, so the first visible item is the page on screen; the
     * click and scroll handlers rely on this.
     */
    private PagerSnapHelper pagingSnapHelper = new PagerSnapHelper();
    private BezierRefreshFooter refreshFooter;
    private BezierRefreshHeader refreshHeader;
    private SmartRefreshLayout smartRefreshLayout;
    private Context mContext;
    /**
     * Index into albumDetailBeans of the set on screen; kept between 0 and maxSetCount - 1 by the
     * guards in the refresh listeners.
     */
    private int currentShowSetPosition;
    private int currentPicPosition;
    /**
     * Number of sets the user can page through. It is the pushed set index, plus one when the
     * extra album flag is on.
     */
    private int maxSetCount;
    private TextView tvSetDetailAction;

    /**
     * 统计事件数据
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * True while the action button, caption and back icon are in their normal place; flipped by
     * updateSetActionAndIcon.
     */
    private boolean isBackAndSetActionShow = true;

    @Inject
    AmberPicDownload amberPicDownload;
    @Inject
    ArrayList<AlbumDetailBean> albumDetailBeans;
    @Inject
    WallPaperSharePreference sharePreference;

    /**
     * @param setPosition  当前设置点击的合集位置
     * @param picPosition 当前合集的某一图片index
     */
    public static void startAlbumDetailActivity(Activity activity, View ivSrcView, int setPosition, int picPosition) {
        Intent intent = new Intent(activity, AlbumDetailActivity.class);
        intent.putExtra(ALBUM_PIC_INDEX, picPosition);
        intent.putExtra(ALBUM_SET_SHOW_POSITION, setPosition);
        // The scale-up transition starts from a zero-sized rectangle at half the source view's x
        // and y.
        ActivityCompat.startActivity(activity, intent, ActivityOptionsCompat.makeScaleUpAnimation(ivSrcView, (int) (ivSrcView.getX() / 2), (int) (ivSrcView.getY() / 2), 0, 0).toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        mContext = AlbumDetailActivity.this;
        //依赖注入
        DaggerAlbumDetailComponent.builder().amberAppComponent(AmberWallpaperApplication.get().getAppComponent())
                .albumDetailModule(new AlbumDetailModule(this)).build().inject(this);

        // Both extras default to 0, so an intent without them opens the first image of the first
        // set.
        currentShowSetPosition = getIntent().getIntExtra(ALBUM_SET_SHOW_POSITION, 0);
        currentPicPosition = getIntent().getIntExtra(ALBUM_PIC_INDEX, 0);

        // Example: a pushed index of 3 with the extra-album flag on gives 4, so sets 0 to 3 are
        // reachable.
        maxSetCount = sharePreference.getAlbumSetPushIndex();
        if (sharePreference.getTreatAlbumAlbumShouldShow()) {
            maxSetCount++;
        }
        // Order matters: initView uses refreshHeader, refreshFooter and smartRefreshLayout from
        // initSmartRefresh, and initEnterTxtAnim needs the views found in initView.
        initSmartRefresh();
        initView();
        initEnterTxtAnim();
        showGuideAnim();
    }

    private void showGuideAnim() {
        // The flag is saved before inflating, so the swipe guide appears on the first visit only.
        // A tap hides it for the rest of this activity.
        if (!sharePreference.getAlbumDetailAnimShowStatus()) {
            sharePreference.setAlbumDetailAnimShowStatus(true);
            ViewStub viewStub = findViewById(R.id.viewstub_swipe_guide_layout);
            final View inflate = viewStub.inflate();
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inflate.setVisibility(View.GONE);
                }
            });
        }

    }


    /**
     * 初始化SmartRefreshLayout刷新控件
     */
    private void initSmartRefresh() {
        smartRefreshLayout = findViewById(R.id.album_detail_rf_refreshLayout);
        refreshHeader = new BezierRefreshHeader(mContext);
        smartRefreshLayout.setRefreshHeader(refreshHeader);
        // While the user pulls up, the footer hides the action button and clears the caption. A
        // cancel or finish brings them back. The button is touched only when it is in its shown
        // state, so a hidden layout stays hidden.
        refreshFooter = new BezierRefreshFooter(mContext) {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                switch (newState) {
                    case PullUpToLoad:
                        if (isBackAndSetActionShow) {
                            tvSetDetailAction.setVisibility(View.GONE);
                        }
                        tvAlbumDetailDesc.setAlpha(0);
                        break;

                    case PullUpCanceled:
                        if (isBackAndSetActionShow) {
                            tvSetDetailAction.setVisibility(View.VISIBLE);
                        }
                        ViewCompat.animate(tvAlbumDetailDesc).alpha(1f).setDuration(300).start();
                        break;
                }
            }

            @Override
            public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
                if (isBackAndSetActionShow) {
                    tvSetDetailAction.setVisibility(View.VISIBLE);
                }
                ViewCompat.animate(tvAlbumDetailDesc).alpha(1f).setDuration(300).start();
                return super.onFinish(refreshLayout, success);
            }
        };
        smartRefreshLayout.setRefreshFooter(refreshFooter);

        //下拉刷新切换到上一组合集
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh is closed at once because nothing loads. The gesture only triggers a
                // set switch after 350 ms, and only when an earlier set exists.
                smartRefreshLayout.finishRefresh();
                if (currentShowSetPosition > 0) {
                    recyclerView.postDelayed(() -> {
                        getLastAlbumSetData();
                    }, 350);
                }
            }
        });

        //上拉加载切换到下一组合集
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with maxSetCount 4, a pull at set 2 moves to set 3, and a pull at set 3
                // does nothing except close the footer.
                smartRefreshLayout.finishLoadMore();
                if (currentShowSetPosition < maxSetCount - 1) {
                    recyclerView.postDelayed(() -> {
                        getNextAlbumSetData();
                    }, 350);
                }
            }
        });
    }

    private void initView() {
        ivBackIconFinish = findViewById(R.id.iv_album_set_detail_back_image);
        ivBackIconFinish.setOnClickListener((View v) -> {
            finish();
        });
        tvAlbumDetailDesc = findViewById(R.id.tv_album_detail_desc);
        ivAlbumTxtMask = findViewById(R.id.iv_album_detail_tv_mask);
        tvSetDetailAction = findViewById(R.id.iv_album_detail_set_action);

        tvSetDetailAction.setOnClickListener((View v) -> {
            //recyclerView的布局管理器获取当前显示的item位置
            int position = linearLayoutManager.findFirstVisibleItemPosition();
            //根据pos获取当前item对应的view
            View itemView = linearLayoutManager.findViewByPosition(position);
            View contentView = itemView.findViewById(R.id.iv_album_detail_item_img);
            String uri = (String) contentView.getTag();
            if (uri != null && !uri.isEmpty()) {
                applyWallPaper(this, uri);
            }
        });

        recyclerView = findViewById(R.id.album_detail_rl_recyclerview);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // albumDetailBeans must hold at least maxSetCount entries, because get throws for any
        // index past its end.
        albumDetailAdapter = new AlbumDetailAdapter(mContext, albumDetailBeans.get(currentShowSetPosition), amberPicDownload);
        recyclerView.setAdapter(albumDetailAdapter);
        //吸附效果
        pagingSnapHelper.attachToRecyclerView(recyclerView);
        //recyclerView刷新
        recyclerView.post(() -> {
            if (currentPicPosition == 0) {
                smartRefreshLayout.setEnableRefresh(true);
            } else if (currentPicPosition == albumDetailBeans.get(currentShowSetPosition).getDescArrays().length - 1) {
                smartRefreshLayout.setEnableLoadMore(true);
            }
            recyclerView.scrollToPosition(currentPicPosition);
            tvAlbumDetailDesc.setText(albumDetailBeans.get(currentShowSetPosition).getDescArrays()[currentPicPosition]);
            // The header and footer "no more" states are set only for the first and last sets.
            // Middle sets keep the footer's existing state.
            if (currentShowSetPosition == 0) {
                //第一组合集，没有上一组
                refreshHeader.setNoMoreAlbumData(true);
                refreshFooter.setNoMoreAlbumData(false);
            } else if (currentShowSetPosition == maxSetCount - 1) {
                //最后一组合集，没有下一组
                refreshHeader.setNoMoreAlbumData(false);
                refreshFooter.setNoMoreAlbumData(true);
            }
        });

        //滑动监听，回调
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AlbumDetailBean albumDetailBean = albumDetailBeans.get(currentShowSetPosition);
                    int position = linearLayoutManager.findFirstVisibleItemPosition();
                    //判断是否滑到最后一张，设置刷新使能为true
                    if (position == albumDetailBeans.get(currentShowSetPosition).getDescArrays().length - 1) {
                        smartRefreshLayout.setEnableLoadMore(true);
                    } else if (position == 0) {
                        smartRefreshLayout.setEnableRefresh(true);
                    } else {
                        smartRefreshLayout.setEnableLoadMore(false);
                        smartRefreshLayout.setEnableRefresh(false);
                    }
                    tvAlbumDetailDesc.setText(albumDetailBean.getDescArrays()[position]);
                    //统计数据
                    hashMap.clear();
                    // The adapter must store a Boolean tag on the circle view; its value is
                    // reported as is_loaded with each swipe event.
                    boolean tag = (boolean) linearLayoutManager.findViewByPosition(position).findViewById(R.id.iv_album_detail_item_circle).getTag();
                    hashMap.put("is_loaded", String.valueOf(tag));
                    StatisticalManager.getInstance().sendAllEvent(mContext, "album_detail_swipe", hashMap);
                }
            }
        });

        // On API 21 and above the layout extends under a fully transparent status bar; older
        // versions fall back to a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上版本内容延伸到状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 去除状态栏半透明的颜色
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置Status透明处理
            getWindow().setStatusBarColor(Color.argb(0, 0, 0, 0));
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    private void initEnterTxtAnim() {
        // The mask and caption start 20dp lower and fully transparent, and onResume animates them
        // into place.
        ViewCompat.setTranslationY(ivAlbumTxtMask, ConvertUtils.dip2px(mContext, 20));
        ViewCompat.setAlpha(ivAlbumTxtMask, 0);
        ViewCompat.setTranslationY(tvAlbumDetailDesc, ConvertUtils.dip2px(mContext, 20));
        ViewCompat.setAlpha(tvAlbumDetailDesc, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The mask starts sliding up over 300 ms right away and fades in after 200 ms. The caption
        // waits 400 ms, then slides and fades over 400 ms.
        ViewCompat.animate(ivAlbumTxtMask).setInterpolator(new EasyCubicInterpolator(.42f, 0f, 1f, 1f)).setDuration(300).translationY(0).start();
        ViewCompat.animate(ivAlbumTxtMask).setInterpolator(new EasyCubicInterpolator(.42f, 0f, 1f, 1f)).setDuration(300).setStartDelay(200).alpha(1).start();
        ViewCompat.animate(tvAlbumDetailDesc).setInterpolator(new EasyCubicInterpolator(.42f, 0f, 1f, 1f)).setDuration(400).setStartDelay(400).alpha(1).start();
        ViewCompat.animate(tvAlbumDetailDesc).setInterpolator(new EasyCubicInterpolator(.42f, 0f, 1f, 1f)).setDuration(400).setStartDelay(400).translationY(0).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are ignored. A success toast appears whenever the live
        // wallpaper is in use after any returned activity.
        if (AmberLiveWallpaperService.isWallpaperUsed(getApplicationContext())) {
            Toast.makeText(mContext, "Set wallpaper successfully", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 控制action，icon隐藏或展示
     */
    public void updateSetActionAndIcon() {
        AnimatorSet animatorSet = new AnimatorSet();
        if (isBackAndSetActionShow) {
            ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(0, ConvertUtils.dip2px(mContext, 56));
            valueAnimator1.addUpdateListener((ValueAnimator valueAnimator) ->
                    tvAlbumDetailDesc.setTranslationY((Float) valueAnimator.getAnimatedValue()));

            ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0, ConvertUtils.dip2px(mContext, 56));
            valueAnimator2.addUpdateListener((ValueAnimator valueAnimator) ->
                    tvSetDetailAction.setTranslationY((Float) valueAnimator.getAnimatedValue()));

            ValueAnimator valueAnimator3 = ValueAnimator.ofFloat(0, -ConvertUtils.dip2px(mContext, 50));
            valueAnimator3.addUpdateListener((ValueAnimator valueAnimator) ->
                    ivBackIconFinish.setTranslationX((Float) valueAnimator.getAnimatedValue()));

            animatorSet.playTogether(valueAnimator1, valueAnimator2, valueAnimator3);
            animatorSet.setDuration(300);
            animatorSet.setInterpolator(new AccelerateInterpolator(1.5f));
            animatorSet.start();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(tvAlbumDetailDesc.getTranslationY(), 0);
            valueAnimator1.addUpdateListener((ValueAnimator valueAnimator) ->
                    tvAlbumDetailDesc.setTranslationY((Float) valueAnimator.getAnimatedValue()));

            ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(tvSetDetailAction.getTranslationY(), 0);
            valueAnimator2.addUpdateListener((ValueAnimator valueAnimator) ->
                    tvSetDetailAction.setTranslationY((Float) valueAnimator.getAnimatedValue()));

            ValueAnimator valueAnimator3 = ValueAnimator.ofFloat(ivBackIconFinish.getTranslationX(), 0);
            valueAnimator3.addUpdateListener((ValueAnimator valueAnimator) ->
                    ivBackIconFinish.setTranslationX((Float) valueAnimator.getAnimatedValue()));

            animatorSet.playTogether(valueAnimator1, valueAnimator2, valueAnimator3);
            animatorSet.setDuration(300);
            animatorSet.setInterpolator(new AccelerateInterpolator(1.5f));
            animatorSet.start();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        isBackAndSetActionShow = !isBackAndSetActionShow;
    }


    /**
     * 应用壁纸到系统
     */
    public void applyWallPaper(Activity activity, String uri) {
        // The uri is written to preferences before either path runs, so it is stored even when the
        // wallpaper is not applied.
        sharePreference.setCurrentWpUriIsSystemPic(false);
        sharePreference.setCurrentWpUri(uri);
        // On the EMUI 4.0 path, the image is decoded from the content uri and set as a static
        // wallpaper. An IOException only logs and shows a failure toast.
        if (AppUtils.checkIsEmuiOsVersion4_0()) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(mContext);
            try {
                wallpaperManager.setBitmap(MediaStore.Images.Media.getBitmap(mContext.getContentResolver(),
                        Uri.parse(uri)));
                Toast.makeText(mContext, "Set wallpaper successfully", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(mContext, "Set wallpaper failed", Toast.LENGTH_SHORT).show();
            }
        } else {
            // When the live wallpaper service is running and in use, starting it again applies the
            // new uri without leaving the app.
            if (AppUtils.isServiceRunning(mContext, GdxWallpaperService.class.getName())
                    && AmberLiveWallpaperService.isWallpaperUsed(mContext)) {
                Intent intent = new Intent(mContext, GdxWallpaperService.class);
                mContext.startService(intent);
                Toast.makeText(mContext, "Set wallpaper successfully", Toast.LENGTH_SHORT).show();
                // The rating dialog shows only if it has not been shown before and the set-only
                // flag is on. The flag is cleared first, so this path opens the dialog at most
                // once.
                if (!sharePreference.getIsShowGuideStarDialog() && sharePreference.getOnly2SetWallpaper()) {
                    sharePreference.setOnly2SetWallpaper(false);
                    Evaluation5StarDialog dialog = new Evaluation5StarDialog(mContext);
                    dialog.show();
                }
            } else {
                launchWallpaperChooseOld(activity);
            }
        }
    }

    /**
     * 打开系统动态壁纸设置界面，失败时退回到动态壁纸选择列表
     */
    private void launchWallpaperChooseOld(Activity activity) {
        try {
            ComponentName component = new ComponentName(mContext.getPackageName(), GdxWallpaperService.class.getName());
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, WALLPAPER_REQUEST_CODE);
            if (sharePreference.getIsSelectTouchEffectBeforeSetWp()) {
                sharePreference.setNeedRefreshTouchType(true);
                sharePreference.setIsSelectTouchEffectBeforeSetWp(false);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

            try {
                // If the preview action is missing, the generic live wallpaper chooser is the
                // fallback.
                Toast toast = Toast.makeText(mContext, "Choose Parallax\n in the list to start the Live Wallpaper.", Toast.LENGTH_LONG);
                Intent chooserIntent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                chooserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivityForResult(chooserIntent, WALLPAPER_REQUEST_CODE);
                // The hint toast is shown only after startActivityForResult returns, so it is
                // skipped if the chooser is missing.
                toast.show();
            } catch (ActivityNotFoundException chooserException) {
                chooserException.printStackTrace();
                Toast.makeText(mContext, "Please go to your system settings or long press on your homescreen to set Live Wallpaper", Toast.LENGTH_LONG).show();
            } finally {
                mContext.startService(new Intent(mContext, AmberLiveWallpaperService.class));
            }
        }
    }

    /**
     * 获取下一组合集
     */
    private void getNextAlbumSetData() {
        // The index is increased before the lookup. The load-more guard keeps it at or below
        // maxSetCount - 1.
        currentShowSetPosition++;
        AlbumDetailBean albumDetailBean = albumDetailBeans.get(currentShowSetPosition);
        if (albumDetailBean != null) {
            albumDetailAdapter.updateAlbumDetailBean(albumDetailBean);
            albumDetailAdapter.notifyDataSetChanged();
            // The new set opens on its first image, so pull-down to the previous set is enabled at
            // once.
            smartRefreshLayout.setEnableRefresh(true);
            linearLayoutManager.scrollToPosition(0);
            tvAlbumDetailDesc.setText(albumDetailBean.getDescArrays()[0]);
            // The list starts 60dp lower and slides up over 300 ms, so the set change is visible.
            ViewCompat.setTranslationY(recyclerView, ConvertUtils.dip2px(mContext, 60));
            ViewCompat.animate(recyclerView).setInterpolator(new AccelerateInterpolator(1.5f)).
                    translationY(0).setDuration(300).start();
            // Example: with maxSetCount 4, reaching set 3 marks the footer as having no more sets.
            // The header is always cleared, because a previous set now exists.
            if (currentShowSetPosition == maxSetCount - 1) {
                refreshFooter.setNoMoreAlbumData(true);
            } else {
                refreshFooter.setNoMoreAlbumData(false);
            }
            refreshHeader.setNoMoreAlbumData(false);
        }
    }


    /**
     * 获取上一组合集
     */
    private void getLastAlbumSetData() {
        // The index is decreased before the lookup. The refresh guard keeps it at 0 or above.
        currentShowSetPosition--;
        AlbumDetailBean albumDetailBean = albumDetailBeans.get(currentShowSetPosition);
        if (albumDetailBean != null) {
            albumDetailAdapter.updateAlbumDetailBean(albumDetailBean);
            smartRefreshLayout.setEnableLoadMore(true);
            // The previous set opens on its last image, and pull-up is re-enabled to return.
            // Example: a set with 5 uris scrolls to index 4 and shows caption 4, so descArrays
            // must be at least as long as uriArrays.
            linearLayoutManager.scrollToPosition(albumDetailBeans.get(currentShowSetPosition).getUriArrays().length - 1);
            tvAlbumDetailDesc.setText(albumDetailBean.getDescArrays()[albumDetailBeans.get(currentShowSetPosition).getUriArrays().length - 1]);
            // Reaching set 0 marks the header as having no earlier set. The footer is cleared,
            // because the set just left still follows.
            if (currentShowSetPosition == 0) {
                refreshHeader.setNoMoreAlbumData(true);
            } else {
                refreshHeader.setNoMoreAlbumData(false);
            }
            refreshFooter.setNoMoreAlbumData(false);
        }
    }
}
