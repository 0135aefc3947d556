/*
 * Shows a splash overlay on top of a three-tab wallpaper store with a left navigation drawer, then
 * reveals the store once the splash flow finishes. onCreate injects the presenters and preference
 * store with Dagger, builds the splash overlay and starts its animator set, then wires the drawer,
 * toolbar and ViewPager. The drawer stays locked closed until splashAnimFinishShowMain, the
 * SplashContract view callback, unlocks it and slides the store into place. EventBus handlers
 * mostly set flags that the next onResume consumes once, and onResume also refreshes the drawer
 * items from whether a wallpaper service is running.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amber.lib.statistical.StatisticalManager;
import com.amber.lib.statistical.privacy.PrivacyManager;
import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.event.EvaluationDialogShowEvent;
import com.prisanex.wplibrary.event.FirstUseTouchEffectEvent;
import com.prisanex.wplibrary.event.HasScrollEightLineEvent;
import com.prisanex.wplibrary.event.UseSaveParticleSuccessEvent;
import com.prisanex.wplibrary.flycotablayout.SlidingTabLayout;
import com.prisanex.wplibrary.mvp.BaseActivity;
import com.prisanex.wplibrary.service.wallpaper.AmberLiveWallpaperService;
import com.prisanex.wplibrary.service.wallpaper.GdxWallpaperService;
import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.ConvertUtils;
import com.prisanex.wplibrary.utils.WindowScreenUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.about.WpAboutActivity;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.ColorPickFilterActivity;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.download.DownloadActivity;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.particle.ParticleDetailActivity;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.splash.SplashContract;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.splash.SplashPresenter;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.album.AlbumStoreFragment;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.category.CategoryStoreFragment;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.features.FeatureStoreFragment;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.live.LiveStoreFragment;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog.Evaluation5StarDialog;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.AnimationsFrameContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面，商店和专辑
 */
public class MainActivity extends BaseActivity implements MainConctract.BaseView,
        SplashContract.BaseView {
    /**
     * Intent extra key for the tab to open; getParams reads it and falls back to
     * STORE_FEATURE_INDEX when it is absent.
     */
    public final static String PAGE_INDEX = "page_index";
    /**
     * Tab positions must match the order in which initViewPager adds fragments and titles, because
     * MyPagerAdapter indexes both by position.
     */
    public final static int STORE_ALBUM_INDEX = 0;
    public final static int STORE_FEATURE_INDEX = 1;
    public final static int STORE_CATEGORY_INDEX = 2;

    // 左侧添加动效壁纸图标
    private View particleLayout;
    /**
     * Guide overlay in the drawer header, used as a plain View whose visibility is toggled: shown
     * by showParticleGuideLayout or the old-user check, hidden when tapped or when the drawer
     * closes.
     */
    private View particleGuideStub;

    /**
     * Filled by the Dagger inject call in onCreate; it is null before that, so initSplashView,
     * which uses it, must run after injection.
     */
    @Inject
    WallPaperSharePreference mPreference;

    /**
     * Backing list for MyPagerAdapter, filled once in initViewPager with three fragments in tab
     * order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    private DrawerLayout mDrawerLayout;

    private String[] mPageTitles;
    private Context mContext;

    /**
     * Reused parameter map for statistics events; every sender clears it first so a previous "way"
     * value is not sent again.
     */
    HashMap<String, String> hashMap = new HashMap<>();

    private AlbumStoreFragment mAlbumStoreFragment;
    private FeatureStoreFragment mFeatureStoreFragment;
    private CategoryStoreFragment mCategoryStoreFragment;
    private LiveStoreFragment mLiveStoreFragment;

    private ViewPager mViewPager;
    private NavigationView navigationView;
    private SlidingTabLayout mTabLayout;
    private ImageView mIvMainMenu;
    private AppBarLayout appBar;
    private ActionBarDrawerToggle mActionBarDrawerToggle;


    private Toolbar mToolbar;

    /**
     * True when either wallpaper service check passes; computed in findMainView for the old-user
     * check and recomputed on every onResume.
     */
    private boolean isWallPaperRunning;

    @Inject
    MainPresenter mPresenter;

    @Inject
    SplashPresenter splashPresenter;
    private View feedBackLayout;
    private ImageView ivColorPick;
    /**
     * Set by FirstUseTouchEffectEvent and consumed, then reset, by the next onResume.
     */
    private boolean isShouldShowGuideLayout = false;
    /**
     * Set by UseSaveParticleSuccessEvent; onResume shows the success toast once and clears it.
     */
    private boolean isSaveTouchEffectSucc = false;

    /**
     * 参与动画的对象初始化
     */
    private static final int SPLASH_AD_TIME = 4000;
    private ImageView mIvSplashAnyIcon;
    private View mSplashContainer;
    private ImageView mIvSplashAnyBg;
    private ImageView mIvSplashDescTxt;
    private ImageView mBgSplashView;
    /**
     * Frame animation drawn into the splash icon; it is started when topAnim starts.
     */
    private AnimationsFrameContainer.FramesSequenceAnimation framesSequenceAnimation;
    /**
     * Tab requested by the launching intent, applied in initViewPager and onNewIntent.
     */
    private int aIntentIndex;


    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK in Android,
     * so the flag is added only in that case.
     */
    public static void startMainActivity(Context context, int tabIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(PAGE_INDEX, tabIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Window features must be requested before setContentView, so this order cannot be
        // swapped.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // Injection has to precede initSplashView and initMainView, which both call the injected
        // presenters and preferences.
        DaggerMainComponent.builder().amberAppComponent(AmberWallpaperApplication.get().getAppComponent())
                .mainModule(new MainModule(this, this)).build()
                .inject(this);
        initSplashView();
        initMainView();
        isSaveTouchEffectSucc = false;
        isShouldShowGuideLayout = false;
        // Registered after the views exist because the subscribers touch them; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * splash初始化
     */
    private void initSplashView() {
        findSplashView();
        // Counts one app open per activity creation, before the open event is reported.
        mPreference.addOpenAppCount();
        splashPresenter.sendOpenAppEvent();
    }

    private void findSplashView() {
        // Inflated without a parent and added as the last child of the frame layout, so it draws
        // above the store content until it is hidden.
        mSplashContainer = View.inflate(mContext, R.layout.activity_splash, null);
        FrameLayout mMainFrLayout = findViewById(R.id.main_fr_layout);
        mMainFrLayout.addView(mSplashContainer);
        // 拦截点击，避免穿透到下层
        mSplashContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mBgSplashView = mSplashContainer.findViewById(R.id.iv_splash_view);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBgSplashView.getLayoutParams();
        // The resource is decoded only to read its pixel height; the image view is sized to that
        // height so it can be taller than the screen and scrolled.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.bg_splash);
        params.height = bitmap.getHeight();
        mBgSplashView.setLayoutParams(params);

        mIvSplashAnyIcon = mSplashContainer.findViewById(R.id.iv_splash_any_icon);
        mIvSplashAnyBg = mSplashContainer.findViewById(R.id.iv_splash_black_bg);
        mIvSplashDescTxt = mSplashContainer.findViewById(R.id.iv_splash_any_bottom_desc);

        framesSequenceAnimation = AnimationsFrameContainer.getInstance(R.array.splash_main_loading_anim, 30)
                .createProgressDialogAnim(mIvSplashAnyIcon);
        // Scroll distance is image height minus screen height minus navigation bar height, e.g.
        // 3000 - 1920 - 144 = 936 px, moved over 4000 ms so the image bottom ends at the visible
        // bottom.
        ValueAnimator anim = ValueAnimator.ofFloat(0, bitmap.getHeight() - mContext.getResources().getDisplayMetrics().heightPixels -
                AppUtils.getNavigationBarHeight(mContext));
        anim.setDuration(SPLASH_AD_TIME);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Negated so a growing value moves the image upward.
                mBgSplashView.setTranslationY(-(Float) animation.getAnimatedValue());
            }
        });

        // Darkening layer fades from alpha 0.38 to 0.9 between 600 ms and 3000 ms into the set.
        ValueAnimator aAnim = ValueAnimator.ofFloat(0.38f, 0.9f);
        aAnim.setDuration(2400);
        aAnim.setStartDelay(600);
        aAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mIvSplashAnyBg.setAlpha((float) animation.getAnimatedValue());
            }
        });

        // Bottom description fades in from 1485 ms to 3135 ms.
        ValueAnimator topAnim = ValueAnimator.ofFloat(0, 1f);
        topAnim.setDuration(1650);
        topAnim.setStartDelay(1485);
        topAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mIvSplashDescTxt.setAlpha((float) animation.getAnimatedValue());
            }
        });

        // The icon is made visible and its frame animation started when topAnim starts, so both
        // appear together with the description fade.
        topAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mIvSplashAnyIcon.setVisibility(View.VISIBLE);
                if (framesSequenceAnimation != null) {
                    framesSequenceAnimation.start();
                }
            }
        });
        AnimatorSet set = new AnimatorSet();
        // Both end and cancel call initGDPR, so the splash flow continues even if the set is
        // cancelled.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                splashPresenter.initGDPR();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                splashPresenter.initGDPR();
            }
        });
        // playTogether starts all three at once with their own delays; the set ends after the
        // longest one, the 4000 ms background scroll.
        set.playTogether(anim, aAnim, topAnim);
        set.start();
    }


    /**
     * mainActivity初始化
     */
    private void initMainView() {
        // The tab index must be read before findMainView, whose initViewPager applies it.
        getParams(getIntent());
        mPresenter.requestFilePermission();
        findMainView();
        // The consent dialog opens over the splash for EEA users; both listener callbacks are
        // empty, so dismissing it changes nothing here.
        if (PrivacyManager.getInstance().isEEAUser(mContext)) {
            PrivacyManager.getInstance().showGDPRDialog(this, new PrivacyManager.IPrivacyDialogListener() {
                @Override
                public void onShow() {
                }

                @Override
                public void onDismissed(int dialogResult) {
                }
            });
        }
    }

    private void findMainView() {
        mDrawerLayout = findViewById(R.id.main_dl_drawerlayout);
        ImageView ivAnyTitle = findViewById(R.id.main_iv_any_title);

        // Closing the drawer also hides the guide overlay so it is not still visible the next time
        // the drawer opens.
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (particleGuideStub != null && particleGuideStub.getVisibility() == View.VISIBLE) {
                    particleGuideStub.setVisibility(View.GONE);
                }
            }
        });
        // Locked closed during the splash; splashAnimFinishShowMain switches it to unlocked.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mToolbar = findViewById(R.id.main_tl_toolbar);
        mToolbar.setTitle(R.string.amber_wallpaper_action_no_name);
        setSupportActionBar(mToolbar);
        mIvMainMenu = findViewById(R.id.main_iv_menu);
        // The menu icon toggles the left drawer: it opens when closed and closes when open.
        mIvMainMenu.setOnClickListener(v -> {
            if (!mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            } else {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        // Used by the old-user guide check after the splash; onResume recomputes the same
        // expression.
        isWallPaperRunning = AppUtils.isServiceRunning(mContext, GdxWallpaperService.class.getName())
                || AmberLiveWallpaperService.isWallpaperUsed(mContext);
        // Must run before onResume, which dereferences particleLayout and feedBackLayout set
        // inside it.
        initLeftDrawerLayout();
        initViewPager();
        findViewById(R.id.main_iv_download).setOnClickListener(view ->
                DownloadActivity.startDownloadActivity(this)
        );
        ivColorPick = findViewById(R.id.main_iv_color_pick);
        // Hidden here and again on every onResume; only its click target and icon are set up.
        ivColorPick.setVisibility(View.GONE);
        ivColorPick.setOnClickListener(view -> ColorPickFilterActivity.startColorPickActivity(this, "top"));
    }

    /**
     * Opens the drawer after 500 ms, then shows the overlay at 800 ms so it lands on an already
     * opening drawer; does nothing when the overlay is null.
     */
    private void showParticleGuideLayout() {
        if (particleGuideStub != null) {
            // 开启guide layout前，先打开左侧滑出菜单
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (mDrawerLayout != null && !mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.openDrawer(Gravity.LEFT, true);
                }
            }, 500);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                particleGuideStub.setVisibility(View.VISIBLE);
            }, 800);
        }
    }

    /**
     * A null intent keeps the previous aIntentIndex; an intent without the extra selects the
     * feature tab.
     */
    private void getParams(Intent intent) {
        if (intent == null) {
            return;
        }
        aIntentIndex = intent.getIntExtra(PAGE_INDEX, STORE_FEATURE_INDEX);
    }

    /**
     * appBar is assigned only here, so the expand and popup code in onActivityResult and
     * onUserFirstUseTouchEffectEvent skips while it is null. The drag callback always allows
     * dragging the app bar.
     */
    public void initAppBarLayout() {
        appBar = findViewById(R.id.main_appbar_layout);
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBar
                .getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });
        }
    }

    private void initLeftDrawerLayout() {
        navigationView = mDrawerLayout.findViewById(R.id.main_left_drawer_layout);
        // The menu list is sized to screen height minus status bar, e.g. 1920 - 72 = 1848 px, and
        // on Lollipop and later pushed down by the status bar height; the header gets 1920 - 144 =
        // 1776 px.
        NavigationMenuView menuView = (NavigationMenuView) navigationView.getChildAt(0);
        if (menuView != null) {
            FrameLayout.LayoutParams drawerLayoutParams = (FrameLayout.LayoutParams) menuView.getLayoutParams();
            drawerLayoutParams.height = mContext.getResources().getDisplayMetrics().heightPixels -
                    WindowScreenUtils.getStatusBarHeight(mContext);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawerLayoutParams.topMargin =
                        WindowScreenUtils.getStatusBarHeight(mContext);
            }
            menuView.setLayoutParams(drawerLayoutParams);
            LinearLayout.LayoutParams headerViewLp = (LinearLayout.LayoutParams) navigationView.getHeaderView(0)
                    .getLayoutParams();
            headerViewLp.height = mContext.getResources().getDisplayMetrics().heightPixels -
                    WindowScreenUtils.getStatusBarHeight(mContext) * 2;
            navigationView.getHeaderView(0).setLayoutParams(headerViewLp);
        }
        // About row opens the about screen.
        navigationView.getHeaderView(0).findViewById(R.id.left_drawer_ll_about_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WpAboutActivity.class);
                startActivity(intent);
            }
        });

        feedBackLayout = navigationView.getHeaderView(0).findViewById(R.id.left_drawer_ll_rateus_layout);
        feedBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the guide-star flag is set, the row shows the rating dialog and logs it
                // with way "left_feedback"; after that it hands off to the presenter's feedback
                // path. On API 17 and later it returns early while the activity is finishing, so
                // no dialog is shown on it.
                if (!mPreference.getIsShowGuideStarDialog()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isFinishing()) {
                        return;
                    }
                    new Evaluation5StarDialog(mContext).show();
                    hashMap.clear();
                    hashMap.put("way", "left_feedback");
                    StatisticalManager.getInstance().sendAllEvent(mContext, "rate_dialog_guide", hashMap);
                } else {
                    mPresenter.onTransferToFeedback();
                }
            }
        });
        // Close button only closes the drawer; the drawer listener then hides the guide overlay.
        navigationView.getHeaderView(0).findViewById(R.id.left_drawer_btn_close_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        // 左侧添加动效壁纸图标
        particleLayout = navigationView.getHeaderView(0).findViewById(R.id.left_drawer_ll_particle_layout);
        particleLayout.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ParticleDetailActivity.class);
            // Tells the detail screen whether the current wallpaper was picked from the system,
            // based on whether the stored URI contains the marker string checked here.
            if (mPreference.getCurrentWpUri().contains("amberPic")) {
                intent.putExtra("current_extra_is_system_pick", false);
            } else {
                intent.putExtra("current_extra_is_system_pick", true);
            }
            intent.putExtra("entrance", "top");
            startActivity(intent);
            StatisticalManager.getInstance().sendAllEvent(mContext, "touch_click_top");
            // Opening the effect screen from here clears the first-use flag so the first-use guide
            // is not offered again.
            mPreference.setFirstUseTouchEffectAndSave(false);
        });

        // 引导层，点击后隐藏
        particleGuideStub = navigationView.getHeaderView(0).findViewById(R.id.left_drawer_guide_viewstub);
        // Tapping the overlay hides it.
        particleGuideStub.setOnClickListener(view -> {
            if (particleGuideStub != null) {
                particleGuideStub.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Titles and fragments are built in the same album, feature, category order as the index
     * constants.
     */
    private void initViewPager() {
        mTabLayout = findViewById(R.id.main_tablayout);
        mViewPager = findViewById(R.id.main_viewpager);
        mPageTitles = new String[]{getResources().getString(R.string.main_title_album),
                getResources().getString(R.string.main_title_featured),
                getResources().getString(R.string.main_title_categories)
        };
        mAlbumStoreFragment = new AlbumStoreFragment();
        mFragmentList.add(mAlbumStoreFragment);
        mFeatureStoreFragment = new FeatureStoreFragment();
        mFragmentList.add(mFeatureStoreFragment);
        mCategoryStoreFragment = new CategoryStoreFragment();
        mFragmentList.add(mCategoryStoreFragment);

        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mTabLayout.setViewPager(mViewPager, mPageTitles);
        // A limit of length - 1 = 2 keeps all three pages alive, so onPageSelected can call
        // animation methods on fragments that are not visible.
        mViewPager.setOffscreenPageLimit(mPageTitles.length - 1);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mPresenter.sendItemPvEvent(position);
                // Each selection runs show animations for the page arriving and dismiss animations
                // for its neighbours; the feature page uses a left dismiss when moving to
                // categories and a right dismiss when moving to album.
                if (position == STORE_CATEGORY_INDEX) {
                    mCategoryStoreFragment.notifyCategoryTranXShowAnim();
                    mFeatureStoreFragment.notifyFeatureLeftTranXDismissAnim();
                } else if (position == STORE_FEATURE_INDEX) {
                    mCategoryStoreFragment.notifyCategoryTranXDismissAnim();
                    mFeatureStoreFragment.notifyFeatureTranXShowAnim();
                    mAlbumStoreFragment.nofityAlbumSetDissTranxAnim();
                } else if (position == STORE_ALBUM_INDEX) {
                    mFeatureStoreFragment.notifyFeatureRightTranXDismissAnim();
                    mAlbumStoreFragment.notifyAlbumSetShowTranxAnim();
                }
            }
        });
        // The listener is added first, so moving off page 0 fires onPageSelected; requesting index
        // 0 fires nothing because the pager already starts there.
        mViewPager.setCurrentItem(aIntentIndex);
        // Reports a page view for the feature index.
        mPresenter.sendItemPvEvent(STORE_FEATURE_INDEX);
    }

    @Override
    public void splashAnimFinishShowMain() {
        // Unlocking here is what lets the user open the drawer once the splash is gone.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // The splash icon shrinks from scale 1 to 0.45 over 400 ms while the store content slides
        // up.
        ValueAnimator anim = ValueAnimator.ofFloat(1f, 0.45f);

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mIvSplashAnyIcon.setScaleX((Float) animation.getAnimatedValue());
                mIvSplashAnyIcon.setScaleY((Float) animation.getAnimatedValue());
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hiding the container stops its empty click listener from blocking touches to the
                // store.
                mSplashContainer.setVisibility(View.GONE);
                // Toolbar, tabs and pager return to their normal position with 0, 40 and 80 ms
                // delays, giving a staggered slide-in.
                ViewCompat.animate(mToolbar)
                        .setInterpolator(new DecelerateInterpolator(0.8f))
                        .translationY(0).setDuration(200).start();
                ViewCompat.animate(mTabLayout)
                        .setInterpolator(new DecelerateInterpolator(0.8f))
                        .translationY(0).setDuration(200).setStartDelay(40).start();
                ViewCompat.animate(mViewPager)
                        .setInterpolator(new DecelerateInterpolator(0.8f))
                        .translationY(0).setDuration(200).setStartDelay(80).start();
                // 500 ms after the reveal, new users only mark the check done; old users run the
                // one-time guide check below.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (AppUtils.isNewUser(mContext)) {
                        mPreference.setOldUserCheckUpdateLocal(true);
                    } else {
                        // 老用户首次进入时处理touch效果引导
                        if (!mPreference.getOldUserCheckUpdateLocal()) {
                            mPreference.setOldUserCheckUpdateLocal(true);
                            if (isWallPaperRunning) {
                                // With the touch switch on, the menu icon turns red and the
                                // overlay is shown directly; otherwise the drawer is opened first
                                // and the overlay follows.
                                if (mPreference.getTouchStateSwitch()) {
                                    if (mIvMainMenu != null) {
                                        mIvMainMenu.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.main_toolbar_left_menu_red_icon));
                                    }
                                    if (particleGuideStub != null) {
                                        particleGuideStub.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    showParticleGuideLayout();
                                }
                                // Both first-touch flags are cleared so this guide runs once per
                                // old user with a running wallpaper.
                                mPreference.setFirstTouchShowDialog(false);
                                mPreference.setFirstUseTouchEffectAndSave(false);
                            }
                        }
                    }
                }, 500);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Each view starts at the icon's centre minus status bar and 26 dp, e.g. icon y
                // 900 + height 200 / 2 = 1000, minus 72 and 78 (26 dp at density 3) gives 850 px.
                ViewCompat.setTranslationY(mToolbar, mIvSplashAnyIcon.getY() + mIvSplashAnyIcon.getHeight() / 2.0f -
                        WindowScreenUtils.getStatusBarHeight(mContext) -
                        ConvertUtils.dip2px(mContext, 26));
                ViewCompat.setTranslationY(mTabLayout, mIvSplashAnyIcon.getY() + mIvSplashAnyIcon.getHeight() / 2.0f -
                        WindowScreenUtils.getStatusBarHeight(mContext) -
                        ConvertUtils.dip2px(mContext, 26));
                ViewCompat.setTranslationY(mViewPager, mIvSplashAnyIcon.getY() + mIvSplashAnyIcon.getHeight() / 2.0f -
                        WindowScreenUtils.getStatusBarHeight(mContext) -
                        ConvertUtils.dip2px(mContext, 26));
            }
        });
        anim.setDuration(400);
        anim.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getParams(intent);
        mViewPager.setCurrentItem(aIntentIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume, so the drawer matches the service state after returning from
        // other screens.
        isWallPaperRunning = AppUtils.isServiceRunning(mContext, GdxWallpaperService.class.getName())
                || AmberLiveWallpaperService.isWallpaperUsed(mContext);
        if (isWallPaperRunning) {
            // With the effect row visible, the feedback row sits directly below it with no margin;
            // without it, the row gets a 20 dp top margin.
            particleLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) feedBackLayout.getLayoutParams();
            layoutParams.topMargin = ConvertUtils.dip2px(mContext, 0);
            feedBackLayout.setLayoutParams(layoutParams);
        } else {
            particleLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) feedBackLayout.getLayoutParams();
            layoutParams.topMargin = ConvertUtils.dip2px(mContext, 20);
            feedBackLayout.setLayoutParams(layoutParams);
        }

        // Each flag is cleared before it is acted on, so the guide and the toast appear only once
        // per event.
        if (isShouldShowGuideLayout) {
            isShouldShowGuideLayout = false;
            showParticleGuideLayout();
        }

        if (isSaveTouchEffectSucc) {
            isSaveTouchEffectSucc = false;
            Toast.makeText(mContext, getString(R.string.touch_effect_set_success), Toast.LENGTH_SHORT).show();
        }
        // The color-pick icon stays hidden; the red-dot image is used until the clicked preference
        // is set.
        ivColorPick.setVisibility(View.GONE);
        if (mPreference.getColorPickIconClick()) {
            ivColorPick.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_color_pick_search));
        } else {
            ivColorPick.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_color_pick_search_red_point));
        }

    }

    /**
     * 处理返回逻辑
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvaluationDialogShowEvent(EvaluationDialogShowEvent event) {
        new Evaluation5StarDialog(mContext).show();
        hashMap.clear();
        hashMap.put("way", "set_success");
        StatisticalManager.getInstance().sendAllEvent(mContext, "rate_dialog_guide", hashMap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveTouchEffectEvent(UseSaveParticleSuccessEvent event) {
        isSaveTouchEffectSucc = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHasScrollEightLineEvent(HasScrollEightLineEvent event) {
        // The colour-pick stub is inflated once, the first time, and it hides itself after 6 s.
        if (!mPreference.getColorPickToastHasShow()) {
            mPreference.setColorPickToastShow(true);
            // A ViewStub can be inflated only once because inflating replaces it in the hierarchy,
            // so the preference gate keeps this from running twice.
            View vbColorPickLayout = ((ViewStub) findViewById(R.id.vb_color_pick_layout)).inflate();
            vbColorPickLayout.setOnClickListener(v -> {
                ColorPickFilterActivity.startColorPickActivity(MainActivity.this, "guide");
            });
            vbColorPickLayout.postDelayed(() -> vbColorPickLayout.setVisibility(View.GONE), 6000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // isDestroyed exists only from API 17, hence the version check before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() && isDestroyed()) {
                return;
            }
        }
        // After a successful color pick, the app bar expands and a popup one screen wide and 70 dp
        // tall opens 56 dp below the color icon. It closes after 6 s if it is still showing.
        if (requestCode == ColorPickFilterActivity.COLOR_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (appBar != null) {
                    appBar.setExpanded(true);
                    View topLayout = LayoutInflater.from(mContext).inflate(R.layout.item_color_pick_top_layout, null, false);
                    final PopupWindow popupWindow = new PopupWindow(topLayout, AppUtils.getPhoneScreenWidth(mContext), ConvertUtils.dip2px(mContext, 70), true);
                    // PopupWindow needs a background drawable for outside touches to dismiss it on
                    // older Android versions, so a fully transparent one is set.
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setTouchable(true);
                    popupWindow.showAsDropDown(ivColorPick, 0, ConvertUtils.dip2px(mContext, 56));

                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }, 6000);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserFirstUseTouchEffectEvent(FirstUseTouchEffectEvent event) {
        isShouldShowGuideLayout = true;
        if (appBar != null) {
            appBar.setExpanded(true);
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(STORE_FEATURE_INDEX);
        }
    }


    /**
     * Serves the shared fragment list and title array by position; both must have the same length,
     * because getPageTitle indexes titles with positions limited by the list size.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mPageTitles[position];
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
