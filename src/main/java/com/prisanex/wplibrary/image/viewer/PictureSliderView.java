package com.prisanex.wplibrary.image.viewer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.prisanex.wplibrary.R;

public class PictureSliderView extends LinearLayout {
    private Drawable fgDrawable; //滑动块
    private boolean canResponseTouch = true;   //是否响应滑动
    private LargeBitmapRegionImageView wallerPaperImageView;
    private int currentPox = -1; //滑动块当前的横向位置
    private int leftBorder = -1;
    private int rightBorder = -1;
    private Runnable resetTask; //抬起后恢复到中间的延时任务

    public PictureSliderView(Context context) {
        this(context, null);
    }

    public PictureSliderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureSliderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //读取滑动块图片属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PictureSliderView);
        if (typedArray.hasValue(R.styleable.PictureSliderView_slid_handle_src)) {
            fgDrawable = typedArray.getDrawable(R.styleable.PictureSliderView_slid_handle_src);
            fgDrawable.setBounds(0, 0, fgDrawable.getIntrinsicWidth(), fgDrawable.getIntrinsicHeight());
        }
        if (null == fgDrawable) {
            throw new IllegalArgumentException("HorzontalSliderView() must have android:src attribute.");
        }
        typedArray.recycle();
        // A ViewGroup skips onDraw unless told otherwise, and the handle is drawn there.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lazily initialised on the first draw because the width is 0 before layout. The -1
        // sentinel means "not laid out yet"; a position set before then, from a width of 0, gives
        // way to the middle.
        if (leftBorder < 0) {
            currentPox = getWidth() / 2;
            leftBorder = getPaddingLeft() + fgDrawable.getIntrinsicWidth() / 2;
            rightBorder = getWidth() - getPaddingRight() - fgDrawable.getIntrinsicWidth() / 2;
        }
        int count = canvas.save();
        canvas.translate(currentPox - fgDrawable.getIntrinsicWidth() / 2, getPaddingTop());
        if (fgDrawable != null) { //画滑动块
            fgDrawable.draw(canvas);
        }
        canvas.restoreToCount(count);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super call runs even when touch is disabled, so LinearLayout's default handling
        // still sees the event.
        super.onTouchEvent(event);
        if (!canResponseTouch) return false;
        // If the first event arrives before the first draw, both borders are still -1, so this
        // clamps x to -1.
        currentPox = (int) event.getX();
        if (currentPox < leftBorder) {
            currentPox = leftBorder;
        } else if (currentPox > rightBorder) {
            currentPox = rightBorder;
        }
        if (null != wallerPaperImageView) {
            // Maps the handle centre on the leftBorder..rightBorder track back to 0..1. This inverts
            // setPageSlidePercent. Results outside 0..1 are ignored by the image view.
            float ratio = (currentPox - leftBorder) * 1.0f / (rightBorder - leftBorder);
            wallerPaperImageView.setWallPaperHorizontalPercent(ratio);
        }
        invalidate();
        //按下时禁止父控件拦截触摸事件, 抬起时恢复
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Keeps a scrolling parent from intercepting while the handle is being dragged.
            getParent().requestDisallowInterceptTouchEvent(true);
            removeCallbacks(resetTask); //再次按下时取消上次抬起的恢复
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(false);
            //手指抬起后, 自动恢复到中间
            postDelayed(resetTask = () -> {
                if (wallerPaperImageView != null) { //大图恢复中间位置
                    wallerPaperImageView.setWallPaperHorizontalPercent(0.5f);
                }
                setPageSlidePercent(0.5f); //滑动块恢复到中间位置
            }, 300);
        }
        return true;
    }


    /**
     * 设置页面的滑动比例
     */
    public void setPageSlidePercent(float val) {
        if (!(val >= 0 && val <= 1)) {
            return;
        }
        // Spans the leftBorder..rightBorder track: for val = 0.5 in a 1000 px view with a 40 px
        // handle and no padding, the result is 20 + 0.5 * 960 = 500. Before the first draw the
        // borders are unset, and that draw puts the handle in the middle.
        currentPox = (int) (leftBorder + val * (rightBorder - leftBorder));
        invalidate();
    }

    /**
     * 控制大图的显示区域
     *
     * @param wallerPaperImageView 大图显示控件
     */
    public void setLargeBitmapRegionImageView(LargeBitmapRegionImageView wallerPaperImageView) {
        this.wallerPaperImageView = wallerPaperImageView;
    }

    /**
     * 设置是否响应touch事件
     *
     * @param canResponseTouch 能否响应touch
     */
    public void setCanResponseTouch(boolean canResponseTouch) {
        this.canResponseTouch = canResponseTouch;
    }
}
