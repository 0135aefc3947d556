/*
 * Draws a translucent white rectangle over the image while it is pressed, in place of a selector
 * drawable. The view sets itself as its own touch listener, which turns the flag on at DOWN and
 * off at UP or CANCEL and redraws; onDraw paints the rectangle after the image whenever the flag
 * is set.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * -----------------------------------------
 * 自定义一个ImageView,自己绘制TouchFeedBack的颜色,这样绕开ImageView使用Selector的问题
 * -----------------------------------------
 */
public class ClickFeedBackImageView extends ImageView implements View.OnTouchListener {
    private boolean isDrawPressDrawable = false;
    /**
     * Taken from the measure specs, not from the final measured size; with an AT_MOST spec this is
     * the upper bound, and the canvas clips any overhang.
     */
    private int     measureHeight;
    private int     measureWidth;
    private Paint   paint = new Paint();

    public ClickFeedBackImageView(Context context) {
        this(context, null);
    }

    public ClickFeedBackImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickFeedBackImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // White with alpha 0x1A, about 10 percent opacity.
        paint.setColor(Color.parseColor("#1AFFFFFF"));
        // Calling setOnTouchListener again from outside replaces this listener and so removes the
        // feedback.
        setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        measureWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDrawPressDrawable) {
            canvas.drawRect(0, 0, measureWidth, measureHeight, paint);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrawPressDrawable = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDrawPressDrawable = false;
                invalidate();
                break;

        }
        // Returning false lets the ImageView's own onTouchEvent handle the same events, so click
        // handling still works.
        return false;
    }
}
