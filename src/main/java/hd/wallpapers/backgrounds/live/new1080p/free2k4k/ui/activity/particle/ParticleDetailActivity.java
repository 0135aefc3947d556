/*
 * Hosts the screen where a touch-particle effect is tried over a wallpaper image, then either
 * saved or thrown away. The libGDX renderer is made first and stored in the inherited listener
 * field; the image path, cancel snapshots and list adapter are then set up around it, and the
 * presenter or downloadSuccess brings in the background file. Picking an effect may open a trial
 * dialog that loads and shows a rewarded video ad, and a finished reward selects that effect. Save
 * writes the choice to shared preferences and either posts events and closes, or starts the
 * wallpaper chooser first. Cancel, back and a chooser return without a live wallpaper put the
 * earlier preference values back.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.particle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amber.lib.statistical.StatisticalManager;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.umeng.analytics.MobclickAgent;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.effects.CustomInputGDXListener;
import com.prisanex.wplibrary.effects.FingerParticleConfig;
import com.prisanex.wplibrary.effects.WaterRippleConfig;
import com.prisanex.wplibrary.event.FirstUseTouchEffectEvent;
import com.prisanex.wplibrary.event.UseParticleAndSetWpSuccEvent;
import com.prisanex.wplibrary.event.UseSaveParticleSuccessEvent;
import com.prisanex.wplibrary.event.UseSystemPicEvent;
import com.prisanex.wplibrary.event.WpSystemActivityBackEvent;
import com.prisanex.wplibrary.image.viewer.LargeBitmapRegionImageView;
import com.prisanex.wplibrary.service.wallpaper.AmberLiveWallpaperService;
import com.prisanex.wplibrary.service.wallpaper.GdxWallpaperService;
import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.ConvertUtils;
import com.prisanex.wplibrary.utils.RewardFileUtils;
import com.prisanex.wplibrary.utils.WindowScreenUtils;
import com.prisanex.wplibrary.utils.animatorpath.AnimatorPath;
import com.prisanex.wplibrary.utils.animatorpath.PathEvaluator;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog.TouchParticleNewStyleDialog;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog.TouchParticlePlayVideoDialog;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog.TouchParticleUnlockTypeDialog;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.FabFingerTransImageView;

import java.io.File;
import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 详情页
 */
public class ParticleDetailActivity
        extends AndroidApplication implements ParticleDetailContract.BaseView {
    /**
     * Intent extra keys read by getParamsAndFindView; when the path extra is empty, the stored
     * current wallpaper value is used instead.
     */
    public static final String CURRENT_EXTRA_FILE_PATH = "current_extra_file_path";

    public static final String CURRENT_EXTRA_FILE_PICTURE_ID = "current_extra_file_picture_id";

    public static final String CURRENT_EXTRA_IS_SYSTEM_PICK = "current_extra_is_system_pick";

    private Context mContext;

    /**
     * Local file path for a picked image, otherwise the value handed to the presenter's
     * findWallPaper; also added to or removed from the picked-image list on save or chooser
     * return.
     */
    private String currentImagePath;

    /**
     * Image name without extension; for non-picked images the renderer gets this name plus ".jpg"
     * as its background file.
     */
    private String fileName;

    /**
     * Still preview of the background, shown until the renderer reports progress and then set to
     * GONE.
     */
    private LargeBitmapRegionImageView mWivParticleTouchView;

    /**
     * Looping finger guide; set to null once the user taps the guide away, so onResume and the end
     * listener stop starting it again.
     */
    private AnimatorSet animatorSet;

    @Inject
    WallPaperSharePreference sharePreference;

    @Inject
    ParticleTouchTypeAdapter adapter;

    @Inject
    ParticleDetailPresenter mPresenter;

    private FrameLayout frameLayout;

    /**
     * True when the background came from a picked local image; this selects the file source, the
     * background name and the save branch.
     */
    private boolean isSystemPickImage;

    /**
     * Stored wallpaper URI as it was on entry, written back in onActivityResult when no live
     * wallpaper ends up in use.
     */
    private String lastSpSaveUri;

    /**
     * file URI string of the loaded background; stays null until downloadSuccess runs with a file.
     */
    private String currentFileUri;

    /**
     * Passed to sendOkStatical on save; onCreate replaces it with the intent extra, which may be
     * null.
     */
    private String entrance = "";

    /**
     * Also passed to sendOkStatical; true when the intent says so or when showTouchDialog shows
     * the first-time dialog.
     */
    private boolean isFormFirstDialog = false;

    /**
     * Snapshot of the touch index, picked-image flag and on/off switch taken at start;
     * cancelParticleEffects writes all three back.
     */
    private int cancelLastIndex = 0;

    private boolean cancelIsLastSystemPic = false;

    private boolean cancelLastStatus = false;

    /**
     * Rewarded ad instance, created once in initRewordVideoAd and destroyed in onDestroy.
     */
    private RewardedVideoAd mRewardedVideoAd;

    // 广告未加载完成时，是否在加载状态
    private boolean isRewardAdLoading = false;

    // 用户是否获得奖励
    private boolean isUserGetRewarded = false;

    // 需要看广告解锁的特效位置
    private int currentNeedToRewardAdIndex = -1;
    // 试用广告弹框
    private TouchParticlePlayVideoDialog playVideoDialog;
    // 是否已展示过一次广告（之后需要重新加载）
    private boolean enterLoadAdHasShown = false;
    // 广告加载失败重试 次数
    private int errorRetryCount = 0;

    /**
     * Shared parameters for every ad event; each item click clears it and stores that effect's
     * name, so later ad events report the last clicked effect.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_particle_detail);

        // Injection must come before initParticleView, because that method already uses the
        // injected adapter.
        DaggerParticleDetailComponent.builder()
                .amberAppComponent(AmberWallpaperApplication.get().getAppComponent())
                .particleDetailModule(new ParticleDetailModule(this)).build().inject(this);
        mContext = this;
        // Immersive sticky flags let the preview fill the screen, hiding the status and navigation
        // bars until the user swipes.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        WindowScreenUtils.setActivity4FullScreen(this);
        // Order matters: initParticleView creates the renderer in the listener field, and
        // getParamsAndFindView then casts that field to pass the background name.
        initParticleView();
        getParamsAndFindView();

        adapter.setAppListener(listener);

        ((CustomInputGDXListener)listener).setProgressListener(() -> new Handler(
                Looper.getMainLooper()).postDelayed(() -> {
            // Runs on the main thread 1000 ms after the renderer reports progress; only then does
            // the GL frame become visible, taking the place of the still preview image.
            frameLayout.setVisibility(View.VISIBLE);
            if (mWivParticleTouchView != null) {
                mWivParticleTouchView.setVisibility(View.GONE);
            }
        }, 1000));

        entrance = getIntent().getStringExtra("entrance");
        // Defaults to false; showTouchDialog may still set it to true.
        isFormFirstDialog = getIntent().getBooleanExtra("is_first_touch_dialog", false);
        // Starts the first-time dialog or the finger guide, whichever showTouchDialog picks.
        showTouchDialog();
        // 初始化激励式视频广告
        initRewordVideoAd();

        StatisticalManager.getInstance().sendAllEvent(mContext, "touch_edit_pv");
    }

    // 初始化激励式视频广告
    private void initRewordVideoAd() {
        // The listener is set before the first load in this method, so no load callback runs
        // without it.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewordVideoAdAdapter() {
            @Override public void onRewarded(RewardItem rewardItem) {
                super.onRewarded(rewardItem);
                // Read and cleared in onRewardedVideoAdClosed; a close without this flag is
                // counted as a failed unlock.
                isUserGetRewarded = true;
            }

            @Override public void onRewardedVideoAdFailedToLoad(int i) {
                super.onRewardedVideoAdFailedToLoad(i);
                // At most 3 load attempts in a row: the first load plus two retries. After the
                // third failure the dialog is dismissed so it does not stay in its loading state.
                // The counter is reset when "try it" starts a new run of loads.
                errorRetryCount += 1;
                if (errorRetryCount < 3) {
                    loadRewardedVideoAd();
                } else {
                    // 重试3次仍失败，关闭弹框
                    if (playVideoDialog != null) {
                        playVideoDialog.dismiss();
                    }
                }
            }

            @Override public void onRewardedVideoAdLoaded() {
                super.onRewardedVideoAdLoaded();
                // 广告加载成功，弹框处于loading状态，展示广告，否则缓存loaded状态，等待用户点击试用
                if (isRewardAdLoading) {
                    // Cleared so that a later load does not show an ad without a new tap.
                    isRewardAdLoading = false;

                    // 此时弹框处于显示，是关闭广告加载缓慢弹框
                    if (playVideoDialog != null && playVideoDialog.isShowing()) {
                        playVideoDialog.dismiss();
                    }
                    if (mRewardedVideoAd != null) {
                        mRewardedVideoAd.show();
                    }
                }
            }

            @Override public void onRewardedVideoAdClosed() {
                super.onRewardedVideoAdClosed();
                // Only a close after onRewarded unlocks the effect; the flags are reset so the
                // next trial starts clean.
                if (isUserGetRewarded) {
                    // 激励式视频广告播放完成
                    isUserGetRewarded = false;
                    isRewardAdLoading = false;
                    TouchParticleUnlockTypeDialog dialog =
                            new TouchParticleUnlockTypeDialog(mContext);
                    if (!isFinishing()) {
                        dialog.show();
                    }
                    // The position saved by the last item click; -1 is its start value, before any
                    // click.
                    if (currentNeedToRewardAdIndex != -1) {
                        // Applies the unlocked position as the current effect.
                        adapter.clickTypePosition(currentNeedToRewardAdIndex);
                        // Three positions have a reward key saved in the reward file, so the
                        // unlock is kept; any other position is only selected.
                        if (currentNeedToRewardAdIndex == 4) {
                            RewardFileUtils.saveParticleHasReward(mContext,
                                    "light");
                        } else if (currentNeedToRewardAdIndex
                                == 10) {
                            RewardFileUtils.saveParticleHasReward(mContext,
                                    "duck");
                        } else if (currentNeedToRewardAdIndex
                                == 2) {
                            RewardFileUtils.saveParticleHasReward(mContext,
                                    "gold");
                        }
                    }
                    StatisticalManager.getInstance()
                            .sendAllEvent(mContext, "touch_ad_unlock_success", hashMap);
                } else {
                    // 激励式视频广告未成功播放完成
                    StatisticalManager.getInstance()
                            .sendAllEvent(mContext, "touch_ad_unlock_failed", hashMap);
                }

                // The shown ad is used up, so the next "try it" tap without a loaded ad starts a
                // new load.
                enterLoadAdHasShown = true;
            }
        });
        // First load starts at creation, so an ad may already be ready when the user first taps
        // "try it".
        loadRewardedVideoAd();
    }

    // ===============================================first show touch dialog=================================================//

    private void showTouchDialog() {
        // The first-time dialog appears only while its preference flag allows it and the live
        // wallpaper service is not in use; otherwise the finger guide runs at once.
        if (sharePreference.isFirstTouchEffectShowDialog()
                && !AmberLiveWallpaperService.isWallpaperUsed(getApplicationContext())) {
            isFormFirstDialog = true;
            TouchParticleNewStyleDialog particleDialog = new TouchParticleNewStyleDialog(this);
            if (particleDialog.isShowing()) {
                return;
            }
            // isDestroyed exists only from API 17, so older devices check just isFinishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }
            particleDialog.show();
            // The finger guide waits until the dialog is dismissed, so the two never overlap.
            particleDialog.setOnDismissListener(dialogInterface -> showFingerGuideAnim());
        } else {
            showFingerGuideAnim();
        }
    }

    // ===============================================first show touch dialog=================================================//

    private void initParticleView() {
        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        // Sensors are off; the renderer only takes touch input here.
        configuration.useAccelerometer = false;
        configuration.useCompass = false;

        WaterRippleConfig waterRippleConfig = new WaterRippleConfig(2);
        waterRippleConfig.dandelionAuto = false;

        FingerParticleConfig fingerParticleConfig = new FingerParticleConfig(4);
        fingerParticleConfig.isHaveFinger = false;

        // The listener field is inherited, not declared here; the rest of the class casts it to
        // CustomInputGDXListener.
        listener = new CustomInputGDXListener(this, waterRippleConfig, fingerParticleConfig);

        // initializeForView builds the GL surface view that the frame layout holds.
        View view = initializeForView(listener, configuration);
        ((CustomInputGDXListener)listener).setNeedComebackPosition(true);

        adapter.setAppListener(listener);

        fingerParticleConfig.isScroll = false;
        waterRippleConfig.isPreView = true;

        // Kept INVISIBLE until the progress callback set in onCreate shows it.
        frameLayout = findViewById(R.id.fr_particle_pr_layout);
        frameLayout.setVisibility(View.INVISIBLE);
        frameLayout.addView(view);
    }

    /**
     * 展示基本触摸动画
     */
    private void showFingerGuideAnim() {
        // Runs only once per install: the flag is set at the end of this branch right after the
        // guide starts, even if the user never taps it.
        if (!sharePreference.isShowedDetailTouchEffectsAnim()) {
            ViewStub viewStub = findViewById(R.id.vb_guide_anim_layout);
            View inflate = viewStub.inflate();
            final FabFingerTransImageView mIvParticleFingerAnim =
                    inflate.findViewById(R.id.iv_particle_finger_anim);
            // Starts at (0, 120), the same point as the path's moveTo, so the first frame does not
            // jump.
            mIvParticleFingerAnim.setTranslationX(0);
            mIvParticleFingerAnim.setTranslationY(120);

            ValueAnimator alphaShow = ValueAnimator.ofFloat(0f, 1f);
            alphaShow.addUpdateListener(valueAnimator -> mIvParticleFingerAnim.setAlpha(
                    (Float)valueAnimator.getAnimatedValue()));
            alphaShow.setDuration(500);

            // The path starts at (0, 120), and its curve call is given the points (0, 20) and
            // (120, 0).
            AnimatorPath animatorPath = new AnimatorPath();
            animatorPath.moveTo(0, +120);
            animatorPath.secondBesselCurveTo(0, +20, +120, 0);
            // ObjectAnimator finds the setter for the property name "fab" by reflection and feeds
            // it each point the PathEvaluator returns.
            ObjectAnimator anim = ObjectAnimator.ofObject(mIvParticleFingerAnim, "fab",
                    new PathEvaluator(), animatorPath.getPoints().toArray());
            anim.setDuration(1000);

            ValueAnimator alphaHide = ValueAnimator.ofFloat(1f, 0f);
            alphaHide.addUpdateListener(valueAnimator -> mIvParticleFingerAnim.setAlpha(
                    (Float)valueAnimator.getAnimatedValue()));
            alphaHide.setDuration(500);

            animatorSet = new AnimatorSet();
            // One loop takes 500 + 1000 + 500 = 2000 ms: fade in, move, fade out.
            animatorSet.playSequentially(alphaShow, anim, alphaHide);
            // It restarts on end to make an endless loop. cancel() also fires onAnimationEnd, so a
            // cancelled run is marked and does not start again.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                private boolean canceled;

                @Override public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    canceled = true;
                }

                @Override public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Resets the position after each run, so every loop starts again from (0,
                    // 120).
                    mIvParticleFingerAnim.setTranslationX(0);
                    mIvParticleFingerAnim.setTranslationY(120);
                    if (animatorSet != null && !canceled) {
                        animatorSet.start();
                    }
                }

                @Override public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    canceled = false;
                    // Fully transparent at each start, so the fade-in begins from nothing.
                    mIvParticleFingerAnim.setAlpha(0);
                }
            });
            animatorSet.start();

            inflate.setOnClickListener(v -> {
                        if (animatorSet != null) {
                            // Set to null after cancel so that neither the end listener nor
                            // onResume starts the guide again.
                            animatorSet.cancel();
                            animatorSet = null;
                        }
                        inflate.setVisibility(View.GONE);
                        // Two seconds after the guide closes, the select guide runs only if the
                        // user has not yet touched the preview to trigger an effect.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            // 用户尚未触发特效时展示选择引导
                            if (!((CustomInputGDXListener)listener).isTouchDownEffect()) {
                                showSelectAndConfirmEffectAnim();
                            }
                        }, 2000);
                    }
            );
            // 记录已展示过引导动画
            sharePreference.setIsShowedDetailTouchEffectsAnim(true);
        }
    }

    /**
     * 显示点击列表底下tv，非必点 动画展示效果
     */
    private void showSelectAndConfirmEffectAnim() {
        // After a stub is inflated it is taken out of the layout, so a second call finds null and
        // returns here.
        ViewStub viewStub = findViewById(R.id.vb_guide_select_anim_layout);
        if (viewStub == null) return;
        View inflate = viewStub.inflate();
        if (inflate == null) return;
        TextView tvSelectEffectAnim =
                inflate.findViewById(R.id.tv_select_effect_anim_view);
        TextView tvConfirmEffectAnim =
                inflate.findViewById(R.id.tv_confirm_effect_anim_view);
        // Tapping the guide layer hides it at any moment of the timeline.
        inflate.setOnClickListener(v -> inflate.setVisibility(View.GONE));
        // select effect index anim
        ViewCompat.animate(tvSelectEffectAnim)
                .setDuration(400).translationY(0).alpha(1).start();
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> ViewCompat.animate(tvSelectEffectAnim).setDuration(400).alpha(0).start(),
                1600);
        // confirm effect index anim
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            tvConfirmEffectAnim.setVisibility(View.VISIBLE);
            ViewCompat.animate(tvConfirmEffectAnim)
                    .setDuration(400).translationY(0).alpha(1).start();
        }, 2300);
        new Handler(Looper.getMainLooper())
                .postDelayed(() -> ViewCompat.animate(tvConfirmEffectAnim)
                        .setDuration(400).alpha(0)
                        .setListener(new ViewPropertyAnimatorListenerAdapter() {
                            @Override public void onAnimationEnd(View view) {
                                super.onAnimationEnd(view);
                                inflate.setVisibility(View.GONE);
                            }

                            @Override public void onAnimationCancel(View view) {
                                super.onAnimationCancel(view);
                                inflate.setVisibility(View.GONE);
                            }
                        }).start(), 4000);
    }

    private void getParamsAndFindView() {
        if (getIntent() != null) {
            currentImagePath = getIntent().getStringExtra(CURRENT_EXTRA_FILE_PATH);
            fileName = getIntent().getStringExtra(CURRENT_EXTRA_FILE_PICTURE_ID);
            isSystemPickImage = getIntent().getBooleanExtra(CURRENT_EXTRA_IS_SYSTEM_PICK, false);
        }

        // With no path extra, the stored current wallpaper value is used as the path.
        if (TextUtils.isEmpty(currentImagePath)) {
            currentImagePath = sharePreference.getCurrentWpUri();

            if (!isSystemPickImage) {
                if (currentImagePath.isEmpty()) {
                    return;
                }
                // Drops the last four characters and keeps the last path part, e.g. ".../abc.jpg"
                // becomes "abc".
                String s = currentImagePath.substring(0, currentImagePath.length() - 4);
                String[] split = s.split("/");
                if (split.length == 0) {
                    return;
                }
                fileName = split[split.length - 1];
            } else {
                // When this screen saved the value, it is a File URI, which starts with the five
                // characters of the file: scheme; removing them leaves a plain path.
                currentImagePath = currentImagePath.substring(5, currentImagePath.length());
            }
        }
        // 备份,取消时还原
        lastSpSaveUri = sharePreference.getCurrentWpUri();
        //保留原始特效，以防取消时回退
        cancelLastIndex = sharePreference.getTouchTypeIndex();
        cancelIsLastSystemPic = sharePreference.getCurrentWpUriIsSystemPic();
        cancelLastStatus = sharePreference.getTouchStateSwitch();

        // A picked image gives the renderer its full path; otherwise the renderer gets the image
        // name plus ".jpg".
        if (isSystemPickImage) {
            ((CustomInputGDXListener)listener).setSystemPickImage(true);
            ((CustomInputGDXListener)listener).setBgFileName(currentImagePath);
        } else {
            ((CustomInputGDXListener)listener).setSystemPickImage(false);
            ((CustomInputGDXListener)listener).setBgFileName(fileName + ".jpg");
        }

        // Cancel restores the snapshot first, then closes the screen.
        findViewById(R.id.iv_cancel_particle_touch_view).setOnClickListener(view -> {
            cancelParticleEffects();
            finish();
        });
        findViewById(R.id.iv_touch_down_anim_view)
                .setOnClickListener(view -> saveParticleEffects());

        mWivParticleTouchView = findViewById(R.id.wiv_particle_touch_view);

        // The preview image takes no touches, so touches are left to the effect renderer.
        mWivParticleTouchView.setCanResponseTouch(false);
        // A picked image is already a local file, so it is shown at once. Otherwise the presenter
        // finds the file and later calls downloadSuccess.
        if (isSystemPickImage) {
            downloadSuccess(new File(currentImagePath));
        } else {
            mPresenter.findWallPaper(currentImagePath, fileName);
        }

        // Sets up the none-type layout that sits in front of the list.
        setNoneTypeViewParams();// 侧滑none type

        RecyclerView recyclerView = findViewById(R.id.ryv_particle_touch_view);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Starts with the stored effect selected.
        adapter.clickTypePosition(sharePreference.getTouchTypeIndex());
        adapter.setTouchItemClickListener((position, name) -> {
            // Saved so a later reward knows which position to unlock.
            currentNeedToRewardAdIndex = position;

            // 精品Touch Effects试用广告弹框
            playVideoDialog = new TouchParticlePlayVideoDialog(mContext);
            // 试用回调更新
            playVideoDialog.setPlayVideoClickListener(() -> {
                // Marks on the dialog that the user chose to try the effect.
                playVideoDialog.isClickTryItButton = true;

                // The dialog and this lambda are created again on every item click. Tapping "try
                // it" shows a loaded ad, or otherwise waits for onRewardedVideoAdLoaded. A new
                // load is started if an earlier ad has already been shown or the last loads all
                // failed, since then no load is running.
                if (mRewardedVideoAd.isLoaded()) {
                    // 广告加载完成，展示
                    playVideoDialog.dismiss();
                    mRewardedVideoAd.show();
                } else {
                    if (enterLoadAdHasShown || errorRetryCount >= 3) {
                        errorRetryCount = 0;
                        loadRewardedVideoAd();
                    }
                    // 广告未加载完成
                    isRewardAdLoading = true;
                    // 弹框处于加载状态
                    playVideoDialog.changeToLoadingStatus();
                }
                StatisticalManager.getInstance()
                        .sendAllEvent(mContext, "touch_ad_guide_click", hashMap);
            });

            if (isFinishing()) {
                return;
            }

            // Reset for each click so state from an earlier dialog or ad does not carry over.
            isRewardAdLoading = false;
            isUserGetRewarded = false;
            playVideoDialog.show();

            // Cleared first so only this effect's name goes with this and later ad events.
            hashMap.clear();
            hashMap.put("effect", name);
            StatisticalManager.getInstance().sendAllEvent(mContext, "touch_ad_guide_show", hashMap);
        });
    }

    /**
     * 适配点击none layout
     */
    private void setNoneTypeViewParams() {
        // none layout init
        LinearLayout mLlNoneTypeLayout =
                findViewById(R.id.ll_touch_type_none_layout);
        // Position -1 means no effect; saveParticleEffects reads -1 as switching effects off.
        mLlNoneTypeLayout.setOnClickListener(
                v -> adapter.clickTypePosition(-1));
        LinearLayout.LayoutParams mLlToucTypeNoneParams = (LinearLayout.LayoutParams)mLlNoneTypeLayout.getLayoutParams();
        // Fixed width of 53 dp, converted to pixels for this screen's density.
        mLlToucTypeNoneParams.width = ConvertUtils.dip2px(mContext, 53);
        mLlNoneTypeLayout.setLayoutParams(mLlToucTypeNoneParams);
        adapter.setNoneTypeLayout(mLlNoneTypeLayout);
    }

    /*
     * =========================================activity life=========================================
     * */

    //不保存设置
    @Override public void cancelParticleEffects() {
        // Writes back the entry snapshot and asks for a refresh of the touch type; the wallpaper
        // URI is not written here.
        sharePreference.setTouchStateSwitch(cancelLastStatus);
        sharePreference.setTouchTypeIndex(cancelLastIndex);

        sharePreference.setCurrentWpUriIsSystemPic(cancelIsLastSystemPic);
        sharePreference.setNeedRefreshTouchType(true);
    }

    //保存设置并关闭该页面
    @Override public void saveParticleEffects() {
        // A stored index of -1 saves the switch as off, any other index as on.
        int index = sharePreference.getTouchTypeIndex();
        if (index != -1) {
            // 激活显示
            sharePreference.setTouchStateSwitch(true);
        } else {
            sharePreference.setTouchStateSwitch(false);
        }
        boolean useAmberRunning =
                AppUtils.isServiceRunning(mContext, GdxWallpaperService.class.getName());

        // When neither the GDX service is running nor the live wallpaper is in use, an effect is
        // saved together with the image and the wallpaper chooser and user guide are started; the
        // outcome comes back through onActivityResult.
        if (!useAmberRunning && !AmberLiveWallpaperService.isWallpaperUsed(mContext)) {
            sharePreference.setIsSelectTouchEffectBeforeSetWp(true);
            if (index != -1) {
                //使用&保存
                if (isSystemPickImage) {
                    // 本地图正在使用效果
                    sharePreference.addHasSetSystemPicList(currentImagePath);
                    sharePreference.setCurrentWpUriIsSystemPic(true);

                    EventBus.getDefault().post(new UseSystemPicEvent(currentImagePath));
                } else {
                    sharePreference.setCurrentWpUriIsSystemPic(false);
                }
                // currentFileUri is set only in downloadSuccess. If the image never loaded, null is
                // stored.
                sharePreference.setCurrentWpUri(currentFileUri);

                mPresenter.launchWallpaperChooseOld();
                mPresenter.launchUserGuideActivity();
            } else {
                // With no effect chosen and no live wallpaper, there is nothing to set, so the
                // screen just closes.
                finish();
            }
        } else {
            // The wallpaper is already live, so saving only posts events, sends statistics and
            // closes.
            EventBus.getDefault().post(new UseSaveParticleSuccessEvent());

            // The first-use event is posted once; the flag is cleared before posting.
            if (sharePreference.getFirstUseTouchEffectAndSave()) {
                sharePreference.setFirstUseTouchEffectAndSave(false);
                EventBus.getDefault().post(new FirstUseTouchEffectEvent());
            }
            mPresenter.sendOkStatical(index, isFormFirstDialog, entrance);
            finish();
        }
    }

    /**
     * Handles any result without checking codes; the outcome is judged only by whether the live
     * wallpaper is now in use.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EventBus.getDefault().post(new WpSystemActivityBackEvent());
        // Success follows the same event and statistics path as saving while the wallpaper is
        // already live.
        if (AmberLiveWallpaperService.isWallpaperUsed(getApplicationContext())) {
            EventBus.getDefault().post(new UseParticleAndSetWpSuccEvent());

            if (sharePreference.getFirstUseTouchEffectAndSave()) {
                sharePreference.setFirstUseTouchEffectAndSave(false);
                EventBus.getDefault().post(new FirstUseTouchEffectEvent());
            }
            int index = sharePreference.getTouchTypeIndex();
            mPresenter.sendOkStatical(index, isFormFirstDialog, entrance);

            finish();
        } else {
            // No live wallpaper was set, so the picked image is taken off the list and the URI
            // saved on entry is put back.
            sharePreference.removeHasSetSystemPicList(currentImagePath);
            sharePreference.setCurrentWpUri(lastSpSaveUri);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The finger guide cancelled in onStop plays on again.
        if (animatorSet != null && !animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override protected void onStop() {
        super.onStop();
        // Asks for a touch-type refresh every time the screen leaves view.
        sharePreference.setNeedRefreshTouchType(true);

        // Stops the loop while the screen is hidden; the cancel flag in the listener keeps it from
        // starting again by itself.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The ad and its listener would otherwise keep this screen.
        mRewardedVideoAd.destroy(this);
    }

    @Override public void downloadSuccess(File file) {
        // Both the view and the file must be present; only then is currentFileUri set.
        if (mWivParticleTouchView != null && file != null) {
            // The bitmap is set through the view's message queue, so it runs on the UI thread.
            mWivParticleTouchView.post(() -> mWivParticleTouchView.setSrcBitmap(file.getName(),
                    file.getAbsolutePath(), isSystemPickImage));
            currentFileUri = file.toURI().toString();
        }
    }

    @Override public void downloadFailed() {

    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back restores the snapshot like cancel does, then default handling goes on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelParticleEffects();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 加载激励式视频广告
    private void loadRewardedVideoAd() {
        // Each call starts a new load with the ad unit id from the string resources; the result
        // arrives in the listener set in initRewordVideoAd.
        mRewardedVideoAd.loadAd(getString(R.string.admob_ad_touch_reward_id),
                new AdRequest.Builder().build());
    }
}
