/*
 * Shows a single wallpaper, downloads it or loads a local image, and lets the user move on to the
 * particle touch-effect screen. onCreate reads the intent extras into the URL, picture id, tags
 * and local-image flag, injects a presenter built with this activity as its BaseView, and
 * registers for EventBus events. The BaseView callbacks drive a WallPaperDetailViewModel through
 * loading, progress, completion or error, and a successful load unlocks the particle entry. Flags
 * set by event subscribers are turned into toasts on the next onResume. onActivityResult reports
 * statistics once the live wallpaper is in use, and finish shrinks the screen toward a pivot point
 * before really closing.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.detail;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.amber.lib.statistical.StatisticalManager;
import com.amber.lib.statistical.firebase.FirebaseEvent;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.entities.AmberCategoryEntity;
import com.prisanex.wplibrary.event.UseParticleAndSetWpSuccEvent;
import com.prisanex.wplibrary.event.UseSaveParticleSuccessEvent;
import com.prisanex.wplibrary.http.AmberApiUtils;
import com.prisanex.wplibrary.image.viewer.DownloadPicStatus;
import com.prisanex.wplibrary.mvp.BaseActivity;
import com.prisanex.wplibrary.service.wallpaper.AmberLiveWallpaperService;
import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.FacebookEventTool;
import com.prisanex.wplibrary.utils.WindowScreenUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.particle.ParticleDetailActivity;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog.TouchParticleDialog;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.CircleSpreadAnimView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 壁纸详情页：下载、预览图片，以及应用壁纸后的统计
 *
 */
public class WallPaperDetailActivity extends BaseActivity implements WallPaperDetailContract.BaseView {
    /**
     * Intent extra keys, read back in getParamsIntent.
     */
    public static final String CATEGORY_DETAIL = "category_detail";
    public static final String CATEGORY_URL = "category_url";
    public static final String CATEGORY_BITMAP_CACHE_URL = "cache_url";
    public static final String SYSTEM_PICK_IMAGE = "system_pick_image";

    /**
     * Set by the delayed runnable in finish so that the second finish() call closes immediately
     * instead of animating again.
     */
    private boolean trueFinishFlag;
    private WallPaperDetailViewModel detailViewModel;
    private View mDetailContainer;
    @Inject
    WallPaperDetailPresenter mPresenter;
    private AmberCategoryEntity mDetailEntity;
    private Context mContext;
    private String mTags;
    private LottieAnimationView lottieAnimationView;
    private View particleEnterView;
    private CircleSpreadAnimView spreadView; //涟漪信号

    private String fileNameUrl; //图片的地址
    private String fileName;    //图片的ID
    private String bitmapCacheUrl;//缓存图片的路径
    private boolean isSystemPickImage; //是否是选择的本地图片

    private ValueAnimator endAnimator;
    /**
     * Pivot for the exit animation, taken from the END_X and END_Y extras; a value of 0 on either
     * axis makes finish() skip the animation.
     */
    private float endScaleX = -1f;
    private float endScaleY = -1f;
    @Inject
    WallPaperSharePreference sharePreference;

    /**
     * Stays false until downloadSuccess gets a non-null file, so particle clicks made earlier are
     * ignored.
     */
    private boolean isCanResponseTouchParticle = false;//生效之前不能response click

    public static final String END_X = "end_x";
    public static final String END_Y = "end_y";


    /**
     * Both flags are set by the EventBus subscribers below and are consumed, shown as a toast and
     * reset, in onResume.
     */
    private boolean isSetEffectAndSetWpSuccessful = false;
    private boolean isSaveTouchEffectSucc = false;

    /**
     * Carries a full entity, so getParamsIntent takes the picture id and promotion URL from it
     * rather than parsing a path.
     */
    public static void startWallPaperDetailActivity(Context context, AmberCategoryEntity entity) {
        Intent intent = new Intent(context, WallPaperDetailActivity.class);
        intent.putExtra(CATEGORY_DETAIL, entity);
        context.startActivity(intent);
    }

    /**
     * 通过图片地址打开详情页并下载
     *
     * @param context
     * @param urlPath
     */
    public static void startWallPaperDetailActivity4Download(Activity context, String urlPath) {
        // Passes only a URL; the activity derives the picture id from the path. Request code 100
        // brings a result back to the caller.
        Intent intent = new Intent(context, WallPaperDetailActivity.class);
        intent.putExtra(CATEGORY_URL, urlPath);
        context.startActivityForResult(intent, 100);
    }

    /**
     * 使用系统图片打开详情页
     * @param context
     * @param urlPath
     * @param isSystemPickImage
     */
    public static void startWallPaperDetailActivity4SystemPic(Activity context, String urlPath, boolean isSystemPickImage) {
        // With isSystemPickImage true, the path is used whole and the image is loaded locally
        // instead of downloaded.
        Intent intent = new Intent(context, WallPaperDetailActivity.class);
        intent.putExtra(CATEGORY_URL, urlPath);
        intent.putExtra(SYSTEM_PICK_IMAGE, isSystemPickImage);
        context.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wall_paper_detail);
        mDetailContainer = findViewById(R.id.wall_paper_detail_layout);
        // Injection has to come before sendEvent below and before onResume, since both use
        // mPresenter. The module receives this activity as the BaseView.
        DaggerWallPaperDetailComponent.builder()
                .amberAppComponent(AmberWallpaperApplication.get().getAppComponent())
                .wallPaperDetailModule(new WallPaperDetailModule(this))
                .build().inject(this);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN);


        // getParamsIntent fills mTags and fileName, which sendEvent needs. initViewAndAnim creates
        // endAnimator, which finish() relies on.
        getParamsIntent();
        initViewAndAnim();
        WindowScreenUtils.setActivity4FullScreen(this);
        mPresenter.sendEvent(mTags, fileName);
        isSetEffectAndSetWpSuccessful = false;
        isSaveTouchEffectSucc = false;

        // Paired with unregister in onDestroy; the subscribers only record flags.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lottieAnimationView = findViewById(R.id.detail_lottie_loading);
        // The loading animation is loaded from assets on every onStart and loops without end until
        // startDownload hides it.
        LottieComposition.Factory.fromAssetFileName(mContext, "main_middle_loading.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                if (composition != null) {
                    lottieAnimationView.setComposition(composition);
                    lottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
                    lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                    lottieAnimationView.playAnimation();
                }
            }
        });
    }

    /**
     * 解析获取参数
     */
    private void getParamsIntent() {
        Intent intent = getIntent();
        if (intent == null)
            return;
        // Null when the activity was opened by either URL-based starter.
        mDetailEntity = (AmberCategoryEntity) intent.getSerializableExtra(CATEGORY_DETAIL);
        String urPath = intent.getStringExtra(CATEGORY_URL);
        bitmapCacheUrl = intent.getStringExtra(CATEGORY_BITMAP_CACHE_URL);
        isSystemPickImage = intent.getBooleanExtra(SYSTEM_PICK_IMAGE, false);

        if (mDetailEntity != null) {
            List<String> tags = mDetailEntity.getTags();
            // Each tag gets a trailing underscore, so ["sky", "blue"] becomes "sky_blue_". With no
            // tags, mTags stays null.
            if (tags != null && tags.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String tag : tags) {
                    stringBuilder.append(tag + "_");
                }
                mTags = stringBuilder.toString();
            }
        }
        if (mDetailEntity != null) {
            fileNameUrl = mDetailEntity.getPromotion_image_url();
            fileName = mDetailEntity.getId();
        } else {
            if (!isSystemPickImage) {
                // 去掉扩展名，文件名取路径的最后一段
                fileNameUrl = urPath.substring(0, urPath.length() - 4);
                String[] split = fileNameUrl.split("/");
                fileName = split[split.length - 1];
                mTags = "";
            } else {
                // For a local image, fileName and mTags are not set and keep their earlier values.
                fileNameUrl = urPath;
            }
        }

    }


    /**
     * 初始化view和动画
     */
    private void initViewAndAnim() {
        // Missing extras default to 0, which makes finish() close without the shrink animation.
        endScaleX = getIntent().getFloatExtra(END_X, 0);
        endScaleY = getIntent().getFloatExtra(END_Y, 0);

        mDetailContainer.setPivotX(endScaleX);
        mDetailContainer.setPivotY(endScaleY);

        // Scales from 1.0 to 0.3 over 180 ms; the 200 ms delay in finish lets it complete before
        // the real finish.
        endAnimator = ValueAnimator.ofFloat(1.0f, 0.3f);
        endAnimator.setDuration(180L);
        endAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mDetailContainer.setScaleX((Float) animation.getAnimatedValue());
                mDetailContainer.setScaleY((Float) animation.getAnimatedValue());
            }
        });

        findViewById(R.id.iv_detail_back_image).setOnClickListener(v -> {
            WallPaperDetailActivity.this.finish();
        });

        particleEnterView = findViewById(R.id.iv_detail_particle_view);
        particleEnterView.setVisibility(View.GONE);
        // Clicks before a successful load do nothing; the view is also GONE until then.
        particleEnterView.setOnClickListener(v -> {
            if (!isCanResponseTouchParticle)
                return;
            select2ParticleDetailActivity();
        });

        spreadView = findViewById(R.id.csav_spread_view);
    }

    /**
     * 开始下载
     */
    @Override
    public void startDownload() {
        // Three cases. With an entity, the view model shows either the cached bitmap path or the
        // preview URL chosen by AmberApiUtils.getPicW, and the presenter gets null as its second
        // argument when a cache path exists. With a plain URL, the download starts with an empty
        // preview. With a local image, loadSystemPickImage replaces the download.
        if (mDetailEntity != null) {
            if (bitmapCacheUrl != null) {
                detailViewModel = new WallPaperDetailViewModel(this, bitmapCacheUrl, isSystemPickImage);
            } else {
                String largeImageUrl = mDetailEntity.getPreview_image_url().get(AmberApiUtils.getPicW(mContext, false));
                detailViewModel = new WallPaperDetailViewModel(this, largeImageUrl, isSystemPickImage);
            }
            mPresenter.downloadWallPaper(mDetailEntity.getPromotion_image_url(),
                    (bitmapCacheUrl != null ? null :
                            mDetailEntity.getPreview_image_url().get(AmberApiUtils.getPicW(mContext, false))), mTags, fileName);
        } else {
            if (!isSystemPickImage) {
                detailViewModel = new WallPaperDetailViewModel(this, "", isSystemPickImage);
                mPresenter.downloadWallPaper(fileNameUrl, "", mTags, fileName);
            } else {
                detailViewModel = new WallPaperDetailViewModel(this, "", isSystemPickImage);
                mPresenter.loadSystemPickImage(fileNameUrl);
            }

        }
        // The loading animation is stopped once work has been handed off; the null check covers a
        // call that comes before onStart found the view.
        if (lottieAnimationView != null && lottieAnimationView.getVisibility() == View.VISIBLE) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setVisibility(View.GONE);
        }
    }

    /**
     * 下载进度
     *
     * @param progress
     */
    @Override
    public void downloadProgress(float progress) {
        // Progress is cut to an int, so 57.9 shows as 57. detailViewModel must already exist,
        // which startDownload guarantees.
        detailViewModel.updateProgressLayout((int) progress, DownloadPicStatus.DOWNLOAD_ING, isSystemPickImage);
    }

    /**
     * 下载成功
     *
     * @param file
     */
    @Override
    public void downloadSuccess(File file, boolean isHasDownloaded) {
        // A null file changes nothing, and the particle entry stays locked.
        if (null != file) {
            String absolutePath = file.getAbsolutePath();
            // A fresh download plays the ripple: at its largest scale the picture is swapped in,
            // and at its end the progress layout changes and the particle entry appears. An image
            // that was already downloaded jumps straight to the complete state at 100.
            if (spreadView != null && !isHasDownloaded) {
                spreadView.startSpreadAnim(new CircleSpreadAnimView.CircleSpreadProgressListener() {
                    @Override
                    public void onAnimationEnd() {
                        //触发动画完成效果
                        detailViewModel.onlyChangeProgressLayout();
                        //可以点击ParticleView啦
                        if (!AppUtils.checkIsEmuiOsVersion4_0()) {
                            particleEnterView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationScaleEnd() {
                        //动画放大到最大  需要把背景图片加载出来
                        detailViewModel.onlyChangeWallPaperPic(isSystemPickImage, file);
                    }
                });
            } else {
                detailViewModel.updateProgressLayout(100, DownloadPicStatus.DOWNLOAD_COMPLETE, isSystemPickImage, file);
                //可以点击ParticleView啦
                if (!AppUtils.checkIsEmuiOsVersion4_0()) {
                    particleEnterView.setVisibility(View.VISIBLE);
                }
            }
            // Set right away, even while the ripple is still running.
            isCanResponseTouchParticle = true;

        }
    }

    @Override
    public void downloadFailed() {
        // The error state is shown with progress 0.
        detailViewModel.updateProgressLayout(0, DownloadPicStatus.DOWNLOAD_ERROR, isSystemPickImage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isDestroyed exists only from API 17, so on older versions neither check runs and the
        // code goes on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
        }
        try {
            // File permission is requested on every resume. An exception here or from the toasts
            // is printed and swallowed.
            mPresenter.requestFilePermission();
            // 应用成功后提示toast
            if (isSetEffectAndSetWpSuccessful) {
                isSetEffectAndSetWpSuccessful = false;
                Toast.makeText(mContext, getString(R.string.set_wallpaper_successfully), Toast.LENGTH_SHORT).show();
            }
            if(isSaveTouchEffectSucc){
                isSaveTouchEffectSucc = false;
                Toast.makeText(mContext, getString(R.string.touch_effect_set_success), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The view model is null if startDownload never ran.
        if (detailViewModel != null) {
            detailViewModel.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // mPresenter is released and set to null after the presenter's own cleanup.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request and result code. It acts only when AmberLiveWallpaperService
        // reports the wallpaper in use.
        if (AmberLiveWallpaperService.isWallpaperUsed(getApplicationContext())) {
            sharePreference.setWallpaperReplaceSendEvent(false);
            Toast.makeText(mContext, getString(R.string.set_wallpaper_successfully), Toast.LENGTH_SHORT).show();
            //第一次应用需要做一份提示
            if (sharePreference.isFirstTouchEffectShowDialog()) {
                TouchParticleDialog touchParticleDialog = new TouchParticleDialog(mContext);
                touchParticleDialog.setWpUriFileName(fileNameUrl, fileName, isSystemPickImage);
                // The first-time dialog is shown only on API 17 and above, and only while the
                // activity is neither finishing nor destroyed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!isFinishing() && !isDestroyed()) {
                        touchParticleDialog.show();
                    }
                }
            }

            // 上报打点数据
            FirebaseEvent.getInstance(mContext).updateUserProperty("is_used", String.valueOf(true));
            // Records the usage as a user property and a device-id event, then reports the first
            // set with tags, picture id and local flag; mTags may be null here.
            HashMap<String, String> valueMap = new HashMap<>();
            valueMap.put("is_used", String.valueOf(true));
            FacebookEventTool.initUserDeviceId(mContext, valueMap);

            HashMap<String, String> values = new HashMap<>();
            values.put("tags", mTags);
            values.put("picture_id", fileName);
            values.put("is_local", String.valueOf(isSystemPickImage));
            StatisticalManager.getInstance().sendAllEvent(mContext, "item_set_first_success", values);
        }
    }

    /**
     * Delivered on the main thread. It only raises a flag; the toast waits for the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUseParticleAndSetWpSucEvent(UseParticleAndSetWpSuccEvent event) {
        isSetEffectAndSetWpSuccessful = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveTouchEffectEvent(UseSaveParticleSuccessEvent event) {
        isSaveTouchEffectSucc = true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key starts the animated finish, and the event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void finish() {
        // Closes at once, with no transition, when no pivot was passed (either coordinate is 0) or
        // on the second call made by the delayed runnable.
        if (endScaleX == 0f || endScaleY == 0f || trueFinishFlag) {
            super.finish();
            overridePendingTransition(0, 0);
            return;
        }

        // A repeated call does not restart a running animator, but each call posts its own delayed
        // finish.
        if (!endAnimator.isRunning()) {
            endAnimator.start();
        }
        // After 200 ms the flag is set and finish() runs again, taking the first branch.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                trueFinishFlag = true;
                finish();
            }
        }, 200L);
    }

    /**
     * 从这里点击跳转进入
     */
    private void select2ParticleDetailActivity() {
        // The particle screen receives the same path, picture id and local flag that were used
        // here, with the entrance marked as "detail".
        Intent intent = new Intent(this, ParticleDetailActivity.class);
        intent.putExtra(ParticleDetailActivity.CURRENT_EXTRA_FILE_PATH, fileNameUrl);
        intent.putExtra(ParticleDetailActivity.CURRENT_EXTRA_FILE_PICTURE_ID, fileName);
        intent.putExtra(ParticleDetailActivity.CURRENT_EXTRA_IS_SYSTEM_PICK, isSystemPickImage);

        intent.putExtra("entrance", "detail");

        startActivity(intent);
        StatisticalManager.getInstance().sendAllEvent(mContext, "touch_click_detail");
    }
}
