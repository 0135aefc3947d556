/*
 * Draws two filled, anti-aliased circles with one Paint. The first is a white disc as wide as the
 * view's shorter side. The second, drawn over it, uses mCircleColor and a radius mStrokeWidth
 * smaller, which leaves a white ring. The colour is red until setCircleColor changes it and
 * redraws.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.prisanex.wplibrary.utils.ConvertUtils;

/**
 * 白色描边的颜色圆点，展示当前选择的颜色
 */
public class WhiteColorCircleView extends View {

    private Paint mPaint;
    private int mCircleColor = Color.RED;
    private int mStrokeWidth;

    public WhiteColorCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mStrokeWidth = ConvertUtils.dip2px(context, 2);
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 40x30 view gives radius 15; with mStrokeWidth at 4px the coloured disc has
        // radius 11, leaving a 4px white ring.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        // Both circles share one Paint, so the colour must be set before each one. White is drawn
        // first so that the coloured disc covers its middle.
        mPaint.setColor(mCircleColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - mStrokeWidth, mPaint);
    }
}
