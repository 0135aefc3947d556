/*
 * Plays a two-step reveal: a filled green circle centred on the bottom-middle of the view grows
 * over 300 ms, then fades from alpha 255 to 0 over 600 ms and the view goes GONE. Both animators
 * write circleRadius or alphaValue and call invalidate, and onDraw paints from those two fields. A
 * listener passed to startSpreadAnim hears when growth stops and when the fade is over.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.prisanex.wplibrary.filedownload.EasyCubicInterpolator;
import com.prisanex.wplibrary.utils.AppUtils;

/**
 * -----------------------------------------
 * 仿RecyclerView Item扩散动画效果
 * -----------------------------------------
 */
public class CircleSpreadAnimView extends View{
    private Context        mContext;
    private Paint          circlePaint;
    private int            alphaValue = 255;
    /**
     * Radius in pixels; 0 until the spread animator first updates it.
     */
    private float          circleRadius = 0f;
    private ValueAnimator  spreadAnimator;
    private ValueAnimator  alphaAnimator;
    private CircleSpreadProgressListener progressListener;

    public CircleSpreadAnimView(Context context) {
        this(context, null);
    }

    public CircleSpreadAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleSpreadAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#239968"));
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        initAnimator();
    }

    private void initAnimator() {
        // The end radius is 1.1 times the screen height, so the circle's top reaches past the top
        // of any view no taller than the screen.
        spreadAnimator = ValueAnimator.ofFloat(0f, 1.1f * AppUtils.getPhoneScreenHeight(mContext));
        spreadAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circleRadius = (float)animation.getAnimatedValue();
                invalidate();
            }
        });
        spreadAnimator.setInterpolator(new EasyCubicInterpolator(0.42f, 0.0f, 0.58f, 1.0f));
        // Both end and cancel start the fade, so stopping the growth early still leads to the fade
        // and GONE.
        spreadAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                alphaAnimator.start();
                if (progressListener != null) {
                    progressListener.onAnimationScaleEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                alphaAnimator.start();
                if (progressListener != null) {
                    progressListener.onAnimationScaleEnd();
                }
            }
        });
        spreadAnimator.setDuration(300);

        // Fade runs 255 to 0, the range Paint.setAlpha takes.
        alphaAnimator = ValueAnimator.ofInt(255, 0);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alphaValue = (int)animation.getAnimatedValue();
                invalidate();
            }
        });
        alphaAnimator.setInterpolator(new AccelerateInterpolator(1.2f));
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hides the view once faded; nothing in this class sets it back to VISIBLE.
                setVisibility(GONE);
                if (progressListener != null) {
                    progressListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
               super.onAnimationCancel(animation);
                setVisibility(GONE);
                if (progressListener != null) {
                    progressListener.onAnimationEnd();
                }
            }
        });
        alphaAnimator.setDuration(600);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (circlePaint != null) {
            circlePaint.setAlpha(alphaValue);
            // Centre at half the width (integer division) and on the bottom edge, so only the
            // upper half of the circle falls inside the view.
            canvas.drawCircle(getMeasuredWidth()/2, getMeasuredHeight(), circleRadius, circlePaint);
        }
    }

    public void startSpreadAnim(CircleSpreadProgressListener progressListener) {
        // Replaces any earlier listener, so only the latest caller hears the callbacks.
        this.progressListener = progressListener;
        if (spreadAnimator != null) {
            // Starting again replays from radius 0 at full alpha.
            alphaValue = 255;
            spreadAnimator.start();
        }
    }


    /**
     * onAnimationScaleEnd follows the growth step; onAnimationEnd follows the fade and the switch
     * to GONE.
     */
    public interface CircleSpreadProgressListener {
        void onAnimationScaleEnd();

        void onAnimationEnd();
    }
}
