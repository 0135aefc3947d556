/*
 * Shows a circular color picker, previews the picked hex color and reports the choice back to a
 * hosting ColorPickFilterActivity. Arguments seed the color and sweep progress. onCreateView wires
 * the views and listeners, and onViewCreated and onHiddenChanged apply the color and replay the
 * enter animation. Confirming runs a flip-out animation, then a loading frame sequence whose stop
 * callback calls selectColorAgain. Cancel or back runs a fade-up exit and calls selectColorAgain
 * after a fixed 450 ms delay. currentColor and currentProgress are written by the picker listener
 * and read whenever the result is handed back.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.select;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color.filter.ColorFilterFragment;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.AnimationsFrameContainer;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.ColorPickCircleView;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view.WhiteColorCircleView;

public class ColorSelectorFragment extends BaseFragment {
    /**
     * Hex color string kept in sync with every preview. It defaults to red when no arguments or no
     * saved color key are supplied.
     */
    private String currentColor = "#ff0000";

    /**
     * Sweep angle reported by the picker listener. It is passed back to the activity together with
     * currentColor.
     */
    private int currentProgress = 0;

    private ImageView toolbarBackAction;

    private View mRootView, tvColorFilterTitle, llColorSelectTxtLayout, tvColorPickTitle, currentColorPickLayout,
            colorOkTxtView;

    private WhiteColorCircleView containerWhiteCircleView, toolbarWhiteCircleView;
    private ImageView ivAnimLoadingFrame;
    private AnimationsFrameContainer.FramesSequenceAnimation framesSequenceAnimation;

    private ColorPickCircleView circleColorPickView;
    private View alphaColorPickLayout, toolbarColorPick;

    private TextView mCurrentColorDescTxt;

    /**
     * Set only at the end of onCreateView, so onHiddenChanged never touches view fields before
     * initView has looked them up.
     */
    private boolean isAttachView = false;

    private boolean isUserSwipeCircle = false;

    private WallPaperSharePreference sharePreference;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_color_pick_layout, null);
        // Arguments are read before initView because initView seeds the picker with currentColor
        // and currentProgress. Missing keys fall back to "#ff0000" and 0.
        if (getArguments() != null) {
            currentColor = getArguments().getString(ColorFilterFragment.USER_PICK_COLOR, "#ff0000");
            currentProgress = getArguments().getInt(ColorFilterFragment.USER_PICK_COLOR_PROGRESS, 0);
        }
        initView(mRootView);
        sharePreference = AmberWallpaperApplication.get().getAppComponent().provideSharePreference();
        isAttachView = true;
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paints the text, tint background and both circle views with the starting color before
        // the enter animation runs.
        updateUserPickColor(currentColor);
        initAndDoEnterAnim();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the fragment is shown again after a hide. It reapplies the last color and
        // restores the thumb stroke that the confirm exit dismissed. It then replays the enter
        // animation, which first resets the offsets the exit animations left behind.
        if (!hidden && isAttachView) {
            updateUserPickColor(currentColor);
            circleColorPickView.strokeThumbShow();
            initAndDoEnterAnim();
        }
    }

    private void initView(View mRootView) {

        RelativeLayout.LayoutParams layoutParams;
        View tempStatusBarView = mRootView.findViewById(R.id.space_color_pick_status_bar_view);
        // The cast requires the spacer's parent to be a RelativeLayout. Its height is set to the
        // status bar height so the content below starts under the status bar.
        layoutParams = (RelativeLayout.LayoutParams) tempStatusBarView.getLayoutParams();
        layoutParams.height = AppUtils.getStatusBarHeight(mContext);
        tempStatusBarView.setLayoutParams(layoutParams);

        mCurrentColorDescTxt = mRootView.findViewById(R.id.current_color_desc_txt);
        alphaColorPickLayout = mRootView.findViewById(R.id.color_pick_alpha_bg_layout);
        toolbarColorPick = mRootView.findViewById(R.id.tl_color_pick_toolbar);
        toolbarWhiteCircleView = mRootView.findViewById(R.id.color_pick_toolbar_circle_view);
        tvColorPickTitle = mRootView.findViewById(R.id.tv_color_pick_title);
        tvColorFilterTitle = mRootView.findViewById(R.id.tv_color_filter_title);
        currentColorPickLayout = mRootView.findViewById(R.id.ll_current_color_layout);
        containerWhiteCircleView = mRootView.findViewById(R.id.color_pick_white_view);
        circleColorPickView = mRootView.findViewById(R.id.color_pick_circle_view);
        // Seeds the picker with the color and sweep angle from the arguments, or with the
        // defaults.
        circleColorPickView.setSelectColor(currentColor, currentProgress);

        llColorSelectTxtLayout = mRootView.findViewById(R.id.ll_color_select_txt_layout);

        colorOkTxtView = mRootView.findViewById(R.id.color_pick_ok_txt);
        colorOkTxtView.setEnabled(true);
        TextView cancelTxtView = mRootView.findViewById(R.id.color_pick_cancel_txt);
        cancelTxtView.setVisibility(View.VISIBLE);

        ivAnimLoadingFrame = mRootView.findViewById(R.id.iv_anim_loading_frame);
        ivAnimLoadingFrame.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Built here and rebuilt in initAndDoEnterAnim, so each confirm after a re-show plays a
        // freshly created sequence on the same ImageView.
        framesSequenceAnimation = AnimationsFrameContainer.getInstance(R.array.color_pick_loading_anim,
                50).createProgressDialogAnim(ivAnimLoadingFrame);

        colorOkTxtView.setOnClickListener(view -> {
            // The OK listener only starts the exit when the view is enabled.
            if (colorOkTxtView.isEnabled()) {
                userSelectColorDoExitAnim();
            }
        });

        cancelTxtView.setOnClickListener(view -> userCancelSelectAnim());

        // On every change the picker reports a hex string and a sweep angle. The angle is stored,
        // OK is re-enabled, and the hex goes straight to updateUserPickColor, so it must be a form
        // Color.parseColor accepts.
        circleColorPickView.setColorPickSelectorListener((resultColor, sweepAngle) -> {
            isUserSwipeCircle = true;
            currentProgress = sweepAngle;
            if (!colorOkTxtView.isEnabled()) {
                colorOkTxtView.setEnabled(true);
            }
            updateUserPickColor(resultColor);
        });

        toolbarBackAction = mRootView.findViewById(R.id.iv_color_pick_back_image);
        toolbarBackAction.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_detail_colse_action));
        toolbarBackAction.setOnClickListener(view -> userCancelSelectAnim());
    }

    /**
     * Cancel exit: the picker title slides 200 px left and fades out while the filter title slides
     * back in. The text row, color row and circle rise 146 px and fade with delays of 0, 80 and
     * 160 ms. The last of these ends at 160 + 250 = 410 ms, so the 450 ms callback below fires
     * after all three have finished.
     */
    private void userCancelSelectAnim() {
        ViewCompat.animate(tvColorPickTitle).translationX(-200).alpha(0).setDuration(280).setStartDelay(80)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        // The back icon is swapped on cancel as well as on end, so it changes even
                        // if this animation is interrupted.
                        toolbarBackAction.setImageDrawable(ContextCompat.getDrawable(mContext,
                                R.drawable.ic_detail_back_btn_normal));
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        super.onAnimationCancel(view);
                        toolbarBackAction.setImageDrawable(ContextCompat.getDrawable(mContext,
                                R.drawable.ic_detail_back_btn_normal));
                    }
                })
                .setInterpolator(new EasyCubicInterpolator(0.51f, 0.2f, 0.58f, 1.0f)).start();

        ViewCompat.animate(tvColorFilterTitle).translationX(0).alpha(1).setDuration(280).setStartDelay(160)
                .setInterpolator(new EasyCubicInterpolator(0.51f, 0.2f, 0.58f, 1.0f)).start();


        ViewCompat.animate(llColorSelectTxtLayout).alpha(0f).translationY(-146).setDuration(250)
                .setInterpolator(new EasyCubicInterpolator(0.51f, 0.2f, 0.58f, 1.0f)).start();

        ViewCompat.animate(currentColorPickLayout).alpha(0)
                .translationY(-146).setDuration(250).setStartDelay(80)
                .setInterpolator(new EasyCubicInterpolator(0.51f, 0.2f, 0.58f, 1.0f)).start();

        ViewCompat.animate(circleColorPickView).alpha(0)
                .translationY(-146).setDuration(250).setStartDelay(160)
                .setInterpolator(new EasyCubicInterpolator(0.51f, 0.2f, 0.58f, 1.0f)).start();

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // getActivity() returns null if the fragment was detached during the delay. The null
            // check and instanceof both skip the callback in that case.
            if (getActivity() != null && getActivity() instanceof ColorPickFilterActivity) {
                ((ColorPickFilterActivity) getActivity()).selectColorAgain(currentColor, currentProgress);
            }
        }, 450);
    }

    /**
     * Expects a "#RRGGBB" string. For "#ff0000" the tint becomes "#26ff0000". A string that
     * already carries an alpha byte would give ten hex digits, which Color.parseColor rejects with
     * an IllegalArgumentException.
     */
    private void updateUserPickColor(String resultColorHex) {
        currentColor = resultColorHex;
        mCurrentColorDescTxt.setText(resultColorHex);
        mCurrentColorDescTxt.setTextColor(Color.parseColor(resultColorHex));
        // translucent (alpha 0x26) tint of the picked color as background
        alphaColorPickLayout.setBackgroundColor(Color.parseColor("#26" + resultColorHex.replace("#", "").trim()));
        containerWhiteCircleView.setCircleColor(Color.parseColor(resultColorHex));
        toolbarWhiteCircleView.setCircleColor(Color.parseColor(resultColorHex));
    }

    private void initAndDoEnterAnim() {
        // Resets every animated view to its start state first. The exits leave views faded,
        // shifted, or, for the circle, rotated -90 degrees on X. Without this reset the animations
        // would start from those leftover values.
        ViewCompat.setAlpha(toolbarColorPick, 0);
        ViewCompat.setTranslationY(currentColorPickLayout, -340);
        ViewCompat.setAlpha(currentColorPickLayout, 0);

        ViewCompat.setTranslationY(circleColorPickView, -340);
        ViewCompat.setRotationX(circleColorPickView, 0);
        ViewCompat.setAlpha(circleColorPickView, 0);

        ViewCompat.setTranslationY(llColorSelectTxtLayout, -340);
        ViewCompat.setAlpha(llColorSelectTxtLayout, 0);

        ViewCompat.setAlpha(tvColorPickTitle, 1);
        ViewCompat.setTranslationX(tvColorPickTitle, 0);

        // Recreated on each entry, so the confirm exit starts a sequence bound to the current
        // ImageView state.
        framesSequenceAnimation = AnimationsFrameContainer.getInstance(R.array.color_pick_loading_anim,
                50).createProgressDialogAnim(ivAnimLoadingFrame);

        ViewCompat.setAlpha(tvColorFilterTitle, 0);
        ViewCompat.setTranslationX(tvColorFilterTitle, 250F);

        // Entries are staggered: text row at 120 ms, toolbar at 160, circle at 240 and color row
        // at 320. Each runs for 280 ms, so everything has landed by 600 ms.
        ViewCompat.animate(toolbarColorPick).alpha(1).setDuration(280).setStartDelay(160)
                .setInterpolator(new EasyCubicInterpolator(0.51f, 0.2f, 0.58f, 1.0f)).start();

        ViewCompat.animate(currentColorPickLayout).alpha(1)
                .translationY(0).setDuration(280).setStartDelay(320)
                .setInterpolator(new EasyCubicInterpolator(0.51f, 0.2f, 0.58f, 1.0f)).start();

        ViewCompat.animate(circleColorPickView).alpha(1)
                .translationY(0).setDuration(280).setStartDelay(240)
                .setInterpolator(new EasyCubicInterpolator(0.51f, 0.2f, 0.58f, 1.0f))
                .setListener(new ViewPropertyAnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        // The circle's size animation starts only after the circle has slid fully
                        // into place.
                        circleColorPickView.sizeChangeAnim();
                    }
                })
                .start();

        ViewCompat.animate(llColorSelectTxtLayout).alpha(1)
                .translationY(0).setDuration(280).setStartDelay(120)
                .setInterpolator(new EasyCubicInterpolator(0.51f, 0.2f, 0.58f, 1.0f))
                .start();
    }

    /**
     * Confirm exit: the text row rises out, and the color row drops 150 px while fading. The
     * circle flips to -90 degrees on X from 160 ms to 440 ms, hiding its thumb stroke as the flip
     * starts. The result reaches the activity only after the loading frames finish, and nothing is
     * reported while framesSequenceAnimation is null.
     */
    private void userSelectColorDoExitAnim() {
        ViewCompat.animate(llColorSelectTxtLayout).alpha(0f).translationY(-146).setDuration(280)
                .setInterpolator(new EasyCubicInterpolator(0.51f, 0.2f, 0.58f, 1.0f)).start();

        ViewCompat.animate(currentColorPickLayout).alpha(0)
                .translationY(150).setDuration(280).setStartDelay(160)
                .setInterpolator(new EasyCubicInterpolator(0.51f, 0.2f, 0.58f, 1.0f)).start();

        ViewCompat.animate(circleColorPickView)
                .rotationX(-90).setDuration(280).setStartDelay(160)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View view) {
                        super.onAnimationStart(view);
                        circleColorPickView.strokeThumbDismiss();
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        if (framesSequenceAnimation != null) {
                            framesSequenceAnimation.start();
                            framesSequenceAnimation.setOnAnimStopListener(() -> {
                                // The instanceof test is false for a null activity, so a detached
                                // fragment skips the callback.
                                if (getActivity() instanceof ColorPickFilterActivity) {
                                    ((ColorPickFilterActivity) getActivity()).selectColorAgain(currentColor, currentProgress);
                                }
                            });
                        }
                    }
                })
                .setInterpolator(new EasyCubicInterpolator(0.51f, 0.2f, 0.58f, 1.0f)).start();

        // Fades the toolbar circle, already tinted with the picked color, in alongside the title
        // swap.
        ViewCompat.animate(toolbarWhiteCircleView).alpha(1).setDuration(280).setStartDelay(160)
                .setInterpolator(new EasyCubicInterpolator(0.51f, 0.2f, 0.58f, 1.0f)).start();

        // The same title swap as in cancel: the picker title leaves to the left and the back icon
        // is replaced when it ends or is cancelled.
        ViewCompat.animate(tvColorPickTitle).translationX(-200).alpha(0).setDuration(280).setStartDelay(80)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        toolbarBackAction.setImageDrawable(ContextCompat.getDrawable(mContext,
                                R.drawable.ic_detail_back_btn_normal));
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        super.onAnimationCancel(view);
                        toolbarBackAction.setImageDrawable(ContextCompat.getDrawable(mContext,
                                R.drawable.ic_detail_back_btn_normal));
                    }
                })
                .setInterpolator(new EasyCubicInterpolator(0.51f, 0.2f, 0.58f, 1.0f)).start();


        ViewCompat.animate(tvColorFilterTitle).translationX(0).alpha(1).setDuration(280).setStartDelay(160)
                .setInterpolator(new EasyCubicInterpolator(0.51f, 0.2f, 0.58f, 1.0f)).start();

    }
}
