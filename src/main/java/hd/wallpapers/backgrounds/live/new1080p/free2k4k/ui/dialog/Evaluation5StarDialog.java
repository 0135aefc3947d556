/*
 * Asks the user for a star rating and routes on it. The submit text starts gray and turns dark
 * once the rating is above zero. On tap it opens HappyToGoGpDialog for exactly five stars or
 * FeedbackBetterDialog otherwise, records a flag in shared preferences and closes. Tapping outside
 * does not close it; only the close icon or a successful submit does.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.utils.AppUtils;
import com.prisanex.wplibrary.utils.ConvertUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

public class Evaluation5StarDialog extends BaseDialog{

    private TextView evaluationTv;
    private AppCompatRatingBar mRatingBarView;

    public Evaluation5StarDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_evalution_5_star_layout);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (params != null) {
            // The window spans the screen width less ConvertUtils.dip2px(mContext, 60). For
            // instance, a 1080-pixel screen where that call returns 180 gives a 900-pixel-wide
            // dialog.
            params.width = AppUtils.getPhoneScreenWidth(mContext) - ConvertUtils.dip2px(mContext,60);
            window.setAttributes(params);
        }

        FrameLayout closeFr = findViewById(R.id.fr_dialog_close_icon);// 关闭按钮
        closeFr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        mRatingBarView = findViewById(R.id.ratingBarView);
        // The listener uses evaluationTv, which is assigned further down, so it relies on no
        // rating change arriving before that assignment.
        mRatingBarView.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Any rating above zero shows the clickable style; dropping back to zero restores
                // the gray look that is also set as the initial state below.
                if (v > 0.0F) {
                    evaluationTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_dialog_tv_click_selector));
                    evaluationTv.setTextColor(Color.parseColor("#2E3434"));
                } else {
                    evaluationTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_dialog_tv_click_gray));
                    evaluationTv.setTextColor(Color.parseColor("#E0E0E0"));
                }
            }
        });

        evaluationTv = findViewById(R.id.tv_submit_evaluation_star);
        evaluationTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_dialog_tv_click_gray));
        evaluationTv.setTextColor(Color.parseColor("#E0E0E0"));
        evaluationTv.setOnClickListener(new View.OnClickListener() {
            // Taps while the rating is zero do nothing, so the gray button has no effect even
            // though it still receives clicks.
            @Override
            public void onClick(View v) {
                // 绑定评价
                if (mRatingBarView.getRating() > 0.0F) {
                    // Showing a new dialog on a finishing or destroyed activity fails, so in that
                    // case the tap is dropped and this dialog stays open without saving the flag.
                    // isDestroyed only exists from API 17, so older devices skip this check
                    // entirely.
                    if (mContext instanceof Activity) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (((Activity)mContext).isFinishing() || ((Activity)mContext).isDestroyed()) {
                                return;
                            }
                        }
                    }

                    if (mRatingBarView.getRating() == 5.0F) { // 如果评价是5星， 跳谷歌商店
                        new HappyToGoGpDialog(mContext)
                                .show();
                    } else {
                        new FeedbackBetterDialog(mContext)
                                .show();
                    }

                    // The flag is saved only after a rating is submitted, not when the dialog is
                    // closed with the icon.
                    AmberWallpaperApplication.get()
                            .getAppComponent()
                            .provideSharePreference()
                            .setIsShowGuideStarDialog(true);

                    dismiss();
                }
            }
        });
    }

}
