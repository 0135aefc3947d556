/*
 * Shows a color-pick screen: a circular picker, plus a hex label, a faintly tinted backdrop and
 * two white circles that all follow the picked color. onCreateView finds and wires the views and
 * reads the shared preference; onViewCreated then hides and offsets the views and plays staggered
 * enter animations. After those, the circle runs its size animation and a first-time swipe guide
 * may appear. Tapping OK plays an exit animation, then a frame loading animation, and when that
 * stops a hosting ColorPickFilterActivity switches to the filter page with the current color and
 * progress. isUserSwipeCircleOrClickOk is shared by the picker callbacks and the delayed guide, so
 * the guide stays hidden once the user has acted.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.pick;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.EasyCubicInterpolator;
import com.prisanex.wplibrary.mvp.BaseFragment;
import com.prisanex.wplibrary.utils.AppUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.ColorPickFilterActivity;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.AnimationsFrameContainer;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.ColorPickCircleView;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.WhiteColorCircleView;

/**
 * User Pick Color Fragment
 */

public class ColorPickFragment extends BaseFragment {

    /**
     * RootView
     */

    private View mRootView;

    //Color Pick Layout
    private View colorPickContainer;

    /**
     * Shows the hex string of the current color, drawn in that same color.
     */
    private TextView mCurrentColorDescTxt;
    /**
     * Backdrop tinted with a translucent copy of the current color; see updateUserPickColor.
     */
    private View alphaColorPickLayout;
    private View toolbarColorPick;
    private WhiteColorCircleView toolbarWhiteCircleView;
    private View tvColorPickTitle;
    private View tvColorFilterTitle;

    private View currentColorPickLayout;
    private WhiteColorCircleView containerWhiteCircleView;
    private ColorPickCircleView circleColorPickView;
    private View colorOkTxtView;


    /**
     * User Select Color
     */
    private String currentColor = "#ff0000";
    /**
     * Last progress reported by the picker circle, passed on with the color when switching to the
     * filter page. It stays 0 if the user taps OK without swiping.
     */
    private int currentProgress;

    /**
     * Anim Progress Dialog
     */
    private AnimationsFrameContainer.FramesSequenceAnimation framesSequenceAnimation;

    /**
     * User Have Choose Color OR Swipe Circle
     */
    private boolean isUserSwipeCircleOrClickOk = false;

    //Share Preference
    private WallPaperSharePreference sharePreference;



    /**
     * Inflating with a null parent means the root's layout_ attributes from XML are not applied.
     * sharePreference is assigned after initView; nothing in initView reads it, and it is first
     * read by the swipe guide after the enter animation.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_color_pick_layout,null);
        initView(mRootView);
        sharePreference = AmberWallpaperApplication.get().getAppComponent().provideSharePreference();
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so every view found in initView is set before the animation
        // hides and moves them.
        initAndDoEnterAnim();
    }

    /**
     * 初始化View
     */
    private void initView(View rootView) {

        // The spacer takes the status bar's height so the content below starts under it. The cast
        // requires the spacer's parent to be a RelativeLayout.
        View statusBarSpaceView = rootView.findViewById(R.id.space_color_pick_status_bar_view);
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) statusBarSpaceView.getLayoutParams();
        containerParams.height = AppUtils.getStatusBarHeight(mContext);
        statusBarSpaceView.setLayoutParams(containerParams);

        colorPickContainer = rootView.findViewById(R.id.color_pick_layout);
        mCurrentColorDescTxt = rootView.findViewById(R.id.current_color_desc_txt);
        alphaColorPickLayout = rootView.findViewById(R.id.color_pick_alpha_bg_layout);
        toolbarColorPick = rootView.findViewById(R.id.tl_color_pick_toolbar);
        toolbarWhiteCircleView = rootView.findViewById(R.id.color_pick_toolbar_circle_view);
        tvColorPickTitle = rootView.findViewById(R.id.tv_color_pick_title);
        tvColorFilterTitle = rootView.findViewById(R.id.tv_color_filter_title);

        currentColorPickLayout = rootView.findViewById(R.id.ll_current_color_layout);
        containerWhiteCircleView = rootView.findViewById(R.id.color_pick_white_view);
        circleColorPickView = rootView.findViewById(R.id.color_pick_circle_view);
        colorOkTxtView = rootView.findViewById(R.id.color_pick_ok_txt);


        ImageView iconFrameView = rootView.findViewById(R.id.iv_anim_loading_frame);
        iconFrameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The loading animation is built now but started only at the end of the exit animation.
        framesSequenceAnimation = AnimationsFrameContainer.getInstance(R.array.color_pick_loading_anim, 50)
                .createProgressDialogAnim(iconFrameView);

        // Marks that the user acted, which keeps the swipe guide from appearing, then runs the
        // exit that ends on the filter page.
        colorOkTxtView.setOnClickListener(v -> {
            isUserSwipeCircleOrClickOk = true;
            userSelectColorDoExitAnim();
        });

        // Every pick updates the color and progress. The flag also blocks a guide that is still
        // waiting on its delay.
        circleColorPickView.setColorPickSelectorListener(new ColorPickCircleView.ColorPickSelectorListener() {
            @Override
            public void onColorPick(String hexColor,int progress) {
                isUserSwipeCircleOrClickOk = true;
                currentProgress = progress;
                updateUserPickColor(hexColor);
            }
        });

        // getActivity is null once the fragment is detached, and the back tap then does nothing.
        rootView.findViewById(R.id.iv_color_pick_back_image).setOnClickListener(v -> {
            if(getActivity() != null){
                getActivity().finish();
            }
        });
        // Applies the default color to every tinted view, so they match currentColor before any
        // pick.
        updateUserPickColor(currentColor);
    }

    /**
     * User Pick Color Change Current Color
     */
    private void updateUserPickColor(String hexColor) {
        // hexColor must be in #RRGGBB form. It is parsed as given and again with an alpha prefix,
        // and Color.parseColor throws IllegalArgumentException on any other form.
        currentColor = hexColor;
        mCurrentColorDescTxt.setText(hexColor);
        mCurrentColorDescTxt.setTextColor(Color.parseColor(hexColor));
        // Prefixes alpha 26 hex (38 of 255, about 15 percent) to the same RGB: "#ff0000" becomes
        // "#26ff0000", a faint red backdrop.
        alphaColorPickLayout.setBackgroundColor(Color.parseColor("#26"+hexColor.replace("#","").trim()));
        //Update Color
        containerWhiteCircleView.setCircleColor(Color.parseColor(hexColor));
        toolbarWhiteCircleView.setCircleColor(Color.parseColor(hexColor));
    }

    /**
     * 初始化View Invisible 执行Anim
     */
    private void initAndDoEnterAnim() {
        //Init
        ViewCompat.setAlpha(colorPickContainer,0.0F);
        // The container starts a full screen height above its place, invisible, and drops into
        // view.
        ViewCompat.setTranslationY(colorPickContainer, -AppUtils.getPhoneScreenHeight(mContext));

        ViewCompat.setAlpha(toolbarColorPick,0.0F);

        // These three start 340 px higher and transparent. The filter title waits 250 px to the
        // right, for the exit animation to slide it in.
        ViewCompat.setTranslationY(currentColorPickLayout,-340F);
        ViewCompat.setAlpha(currentColorPickLayout,0.0F);
        ViewCompat.setTranslationY(circleColorPickView,-340F);
        ViewCompat.setAlpha(circleColorPickView,0.0F);
        ViewCompat.setTranslationY(colorOkTxtView,-340F);
        ViewCompat.setAlpha(colorOkTxtView,0.0F);
        ViewCompat.setAlpha(tvColorFilterTitle,0.0F);
        ViewCompat.setTranslationX(tvColorFilterTitle,250.0F);

        // Staggered timing: container 0 to 240 ms, OK text 120 to 400, toolbar 160 to 440, circle
        // 240 to 520, color row 320 to 600, so the row finishes last.
        ViewCompat.animate(colorPickContainer).alpha(1F).translationY(0.0F).setDuration(240)
                .setInterpolator(new EasyCubicInterpolator(0.51F, 0.2F, 0.58F, 1.0F))
                .start();

        ViewCompat.animate(toolbarColorPick).alpha(1.0F).setDuration(280).setStartDelay(160)
                .setInterpolator(new EasyCubicInterpolator(0.51F, 0.2F, 0.58F, 1.0F))
                .start();

        // The guide is queued when this enter animation, the last to finish, ends.
        ViewCompat.animate(currentColorPickLayout).alpha(1.0F).translationY(0.0F).setDuration(280).setStartDelay(320)
                .setListener(new ViewPropertyAnimatorListenerAdapter(){
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        //Selector Guide
                        userSwipeCircleGuideShow();
                    }
                })
                .setInterpolator(new EasyCubicInterpolator(0.51F, 0.2F, 0.58F, 1.0F))
                .start();

        // The circle's size animation starts once the circle has landed, at 520 ms.
        ViewCompat.animate(circleColorPickView).alpha(1.0F).translationY(0.0F).setDuration(280).setStartDelay(240)
                .setInterpolator(new EasyCubicInterpolator(0.51F, 0.2F, 0.58F, 1.0F))
                .setListener(new ViewPropertyAnimatorListenerAdapter(){
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        //Change Circle Size
                        circleColorPickView.sizeChangeAnim();
                    }
                })
                .start();

        ViewCompat.animate(colorOkTxtView).alpha(1.0F).translationY(0.0F).setDuration(280).setStartDelay(120)
                .setInterpolator(new EasyCubicInterpolator(0.51F, 0.2F, 0.58F, 1.0F))
                .start();

    }

    /**
     * User Select Color 执行退出Anim
     */
    private void userSelectColorDoExitAnim() {
        // Exit order: the OK text fades and rises at once, the pick title slides left from 80 ms,
        // and the rest start at 160 ms.
        ViewCompat.animate(colorOkTxtView).alpha(0.0F).translationY(-146F).setDuration(280)
                .setInterpolator(new EasyCubicInterpolator(0.51F, 0.2F, 0.58F, 1.0F))
                .start();

        ViewCompat.animate(currentColorPickLayout).alpha(0.0F).translationY(150F).setDuration(280).setStartDelay(160)
                .setInterpolator(new EasyCubicInterpolator(0.51F, 0.2F, 0.58F, 1.0F))
                .start();

        // Turning to -90 degrees on X leaves the circle edge-on, so it vanishes. Its thumb stroke
        // is dismissed as the turn starts.
        ViewCompat.animate(circleColorPickView).rotationX(-90.0F).setDuration(280).setStartDelay(160)
                .setListener(new ViewPropertyAnimatorListenerAdapter(){
                    @Override
                    public void onAnimationStart(View view) {
                        super.onAnimationStart(view);
                        circleColorPickView.strokeThumbDismiss();
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        if(framesSequenceAnimation != null){
                            framesSequenceAnimation.start();
                            // currentColor and currentProgress are read when the loading animation
                            // stops. The instanceof check is also false when the fragment has no
                            // activity, so a detached fragment does not switch.
                            framesSequenceAnimation.setOnAnimStopListener(() ->{
                                //Change to Filter Fragment
                                if(getActivity() instanceof ColorPickFilterActivity){
                                    ((ColorPickFilterActivity)getActivity()).changeToColorFilterFragment(currentColor,currentProgress);
                                }
                            });
                        }
                    }
                })
                .setInterpolator(new EasyCubicInterpolator(0.51F, 0.2F, 0.58F, 1.0F))
                .start();

        // The toolbar circle, already tinted with the picked color, is brought to full opacity as
        // the titles swap.
        ViewCompat.animate(toolbarWhiteCircleView).alpha(1.0F).setDuration(280).setStartDelay(160)
                .setInterpolator(new EasyCubicInterpolator(0.51F, 0.2F, 0.58F, 1.0F))
                .start();

        ViewCompat.animate(tvColorPickTitle).translationX(-200F).alpha(0.0F).setDuration(280).setStartDelay(80)
                .setInterpolator(new EasyCubicInterpolator(0.51F, 0.2F, 0.58F, 1.0F))
                .start();

        // Undoes the 250 px offset set in initAndDoEnterAnim, so the filter title slides in from
        // the right.
        ViewCompat.animate(tvColorFilterTitle).translationX(0.0F).alpha(1.0F).setDuration(280).setStartDelay(160)
                .setInterpolator(new EasyCubicInterpolator(0.51F, 0.2F, 0.58F, 1.0F))
                .start();

    }

    /**
     * 如果用户是第一次进入滑动颜色指引
     */
    private void userSwipeCircleGuideShow() {
        // The Handler is bound to the calling thread's looper, here the main thread of the
        // animation callback. The check runs 500 ms after the color row lands, about 1100 ms after
        // entry.
        new Handler().postDelayed(()->{
            // The guide shows only if it was never dismissed before and the user has not swiped or
            // tapped OK in the meantime.
            if(!sharePreference.getColorPickSwipeGuideShow() && !isUserSwipeCircleOrClickOk){
                // A ViewStub inflates only once; the null checks skip the guide when the stub is
                // no longer found.
                ViewStub swipeGuideLayout = mRootView.findViewById(R.id.vb_swipe_guide_layout);
                if(swipeGuideLayout != null){
                    View rootView =  swipeGuideLayout.inflate();
                    if(rootView != null){
                        rootView.setOnClickListener(v -> {
                           // Tapping hides the guide and marks it seen, so it shows only the
                           // first time.
                           rootView.setVisibility(View.GONE);
                           sharePreference.setColorPickSwipeGuideShow(true);
                        });
                    }
                }
            }
        },500L);
    }

}
