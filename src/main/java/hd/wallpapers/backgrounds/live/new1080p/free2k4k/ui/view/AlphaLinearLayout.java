/*
 * Gives a RelativeLayout a press highlight: an overlay child fades in while a finger is down and
 * fades out on release or cancel. The two 400 ms animators both write the overlay's alpha, so the
 * touch handler always cancels one before it starts the other.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

/**
 * -----------------------------------------
 * 所有Item view 的基础，提供的透明的点击效果
 * -----------------------------------------
 */
public class AlphaLinearLayout extends RelativeLayout {
    /**
     * Overlay added as the first child at construction, starting fully transparent, so later
     * children are laid out over it.
     */
    private View      view;
    private Animator  showAnimator;
    private Animator  dissAnimator;

    public AlphaLinearLayout(Context context) {
        this(context, null);
    }

    public AlphaLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = new View(context);
        view.setBackground(ContextCompat.getDrawable(context, R.drawable.item_left_draw_status_click));
        view.setAlpha(0f);
        // Width matches the parent, but height is WRAP_CONTENT, so the highlight's height follows
        // the drawable, not this layout.
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Fade-in from alpha 0 to 1; kept as a field so one instance is reused by every press.
        showAnimator = ValueAnimator.ofFloat(0f, 1f);
        showAnimator.setDuration(400);
        ((ValueAnimator) showAnimator).addUpdateListener(animation -> view.setAlpha((float)animation.getAnimatedValue()));


        dissAnimator = ValueAnimator.ofFloat(1f, 0f);
        dissAnimator.setDuration(400);
        ((ValueAnimator) dissAnimator).addUpdateListener(animation -> view.setAlpha((float)animation.getAnimatedValue()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling first keeps the two update listeners from writing the overlay's alpha
                // in the same frames.
                if (dissAnimator.isRunning()) {
                    dissAnimator.cancel();
                }
                showAnimator.start();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (showAnimator.isRunning()) {
                    showAnimator.cancel();
                }
                // start() resets to its first value, so the fade-out always begins from alpha 1,
                // wherever the fade-in had reached.
                dissAnimator.start();
                break;
        }
        // What the default handling returns decides whether later events of this gesture,
        // including the UP that starts the fade-out, are delivered here.
        return super.onTouchEvent(event);
    }
}
