/*
 * A circular color ring whose thumb follows the finger around it. onSizeChanged sets the centre,
 * ring radius and the band around it that accepts touches. A touch starting in that band, and each
 * move after it, turns the touch angle into progress 0..99 (0 at twelve o'clock, growing
 * clockwise), picks one of 50 equal slices of color_pick_array as the color, tells the listener
 * and redraws. onDraw puts a white disc with a smaller colored disc on the ring at the progress
 * angle. Until sizeChangeAnim finishes, the thumb uses the animated radii, which start at 0, and
 * after that the fixed ones.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.prisanex.wplibrary.filedownload.EasyCubicInterpolator;
import com.prisanex.wplibrary.utils.ConvertUtils;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

/**
 * -----------------------------------------
 * 圆形的彩色滚动条，通过touch事件来控制颜色滚动值
 * -----------------------------------------
 */
public class ColorPickCircleView extends ImageView
{
    /**
     * Called on every touch update on the ring; setSelectColor does not call it.
     */
    private ColorPickSelectorListener colorPickSelectorListener;

    //background arc width
    private int     strokeWidth;
    /**
     * Radius of the colored disc, 2 dp smaller than the white one so a white rim shows around it.
     */
    private int     roundWidth;
    //arc center
    private int     centerX;
    private int     centerY;
    private int     radius;
    private Paint   paint;
    /**
     * Set by a DOWN inside the band; MOVE events keep updating even after the finger leaves the
     * band, until UP or CANCEL.
     */
    private boolean downOnArc = false;
    private int     max       = 100;
    private int     progress  = 0;
    private int     maxValidateTouchArcRadius;
    private int     minValidateTouchArcRadius;
    private Context mContext;
    /**
     * Passed to Color.parseColor in onDraw, so it and every color_pick_array entry must be a color
     * string that method accepts.
     */
    private String  selectColor = "#ff0000";
    private String[] colorArray;
    /**
     * False until the first size animation ends or is cancelled; while false, onDraw uses the
     * animated radii.
     */
    private boolean isDoSizeChangeAnim = false;

    private float   animStrokeWidth = 0;
    private float   animRadiusWidth = 0;



    public ColorPickCircleView(Context context)
    {
        this(context, null);
    }

    public ColorPickCircleView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ColorPickCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_color_pick_circle));
        paint = new Paint();
        paint.setAntiAlias(true);
        //内外描边模式
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.WHITE);
        colorArray = mContext.getResources().getStringArray(R.array.color_pick_array);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        int downX = (int)event.getX();
        int downY = (int)event.getY();
        switch(action)
        {
            case MotionEvent.ACTION_DOWN:
                // Only a DOWN within the band starts tracking; returning true claims the gesture
                // so the following MOVE events arrive here.
                if(isTouchArc(downX, downY))
                {
                    downOnArc = true;
                    updateArc(downX, downY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(downOnArc)
                {
                    updateArc(downX, downY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downOnArc = false;
                invalidate();
                break;
        }

        // Touches that do not start on the ring go to ImageView's default handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        int minCenter = Math.min(centerX, centerY);
        strokeWidth = ConvertUtils.dip2px(mContext, 20);
        roundWidth = strokeWidth - ConvertUtils.dip2px(mContext, 2);
        int offset = ConvertUtils.dip2px(mContext, 15) ;
        radius = minCenter - strokeWidth / 2 - offset;
        minValidateTouchArcRadius = (int) (radius - 1.5f *offset);
        // Example at density 1 in a 300 x 300 px view: centre 150, strokeWidth 20, roundWidth 18,
        // offset 15, radius 150 - 10 - 15 = 125, and the band runs from 102 to 147 px from the
        // centre.
        maxValidateTouchArcRadius = (int) (radius + 1.5f * offset);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (isDoSizeChangeAnim) {
            // Integer angle 360 * progress / max; adding 270 puts progress 0 at twelve o'clock,
            // e.g. progress 25 gives angle 90, (270 + 90) % 360 = 0, the point at the right.
            PointF pointF = calcArcEndPointXY(centerX,centerY,radius,360 * progress / max, 270);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(pointF.x,pointF.y,strokeWidth,paint);
            paint.setColor(Color.parseColor(selectColor));
            canvas.drawCircle(pointF.x,pointF.y,roundWidth,paint);
        } else {
            PointF pointF = calcArcEndPointXY(centerX,centerY,radius,360 * progress / max, 270);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(pointF.x,pointF.y,animStrokeWidth,paint);
            paint.setColor(Color.parseColor(selectColor));
            canvas.drawCircle(pointF.x,pointF.y,animRadiusWidth,paint);
        }
    }

    private void updateArc(int downX, int downY)
    {
        int xDiff = downX - getWidth() / 2;
        int yDiff = downY - getHeight() / 2;
        double touchAngleBetween = Math.atan2(yDiff, xDiff);

        // atan2 gives -π..π with 0 pointing right and positive angles going clockwise on screen;
        // the arithmetic maps this to 0..2 starting at twelve o'clock. Top: -0.5 + 2 = 1.5, + 0.5
        // = 2 % 2 = 0, progress 0. Right: 0.5, progress 25. Bottom: 1, progress 50. The result
        // stays below 2, so progress runs 0..99.
        progress = (int)((((touchAngleBetween / Math.PI + 2) % 2 + 0.5) % 2) * max / 2);
        // 360 / 50 = 7.2 degrees per slice: progress 25 gives 90 / 7.2 = 12.5, index 12, and
        // progress 99 gives 356, index 49. If the array has fewer entries, the previous color is
        // kept.
        int index = (int)((360 * progress / max) / (360f / 50));
        if (index < colorArray.length) {
            selectColor = colorArray[index];
        }

        if (colorPickSelectorListener != null) {
            colorPickSelectorListener.onColorPick(selectColor, progress);
        }

        invalidate();
    }

    private boolean isTouchArc(int x, int y)
    {
        double touchRadius = getTouchRadius(x, y);
        // The bounds are inclusive on both ends.
        return touchRadius >= minValidateTouchArcRadius && touchRadius <= maxValidateTouchArcRadius;
    }

    private double getTouchRadius(int x, int y)
    {
        int xDiff = x - getWidth() / 2;
        int yDiff = y - getHeight() / 2;
        return Math.hypot(xDiff, yDiff);
    }

    /**
     * @param pointX 圆心x坐标
     * @param pointY 圆心y坐标
     * @param radius 半径
     * @param angle 角度
     * @return 圆上某点弧度的x、y坐标
     */

    public PointF calcArcEndPointXY(float pointX, float pointY, float radius, float angle) {
        //角度转换成弧度
        float cosAngle = (float) (angle * Math.PI / 180);
        //如果是0到90度
        if (angle < 90) {
            // Angle in degrees, clockwise from three o'clock with screen y pointing down; every
            // branch works out to pointX + radius·cos(angle), pointY + radius·sin(angle).
            pointX += (float) Math.cos(cosAngle) * radius;
            pointY += (float) Math.sin(cosAngle) * radius;
        } else if (angle == 90) {
           //90度点的坐标
            pointY += radius;
        } else if (angle > 90 && angle < 180) {
            //如果是90到180度
            //求出90度到180度的弧度
            cosAngle = (float) ((180 - angle) * Math.PI / 180);
            pointX -= (float) Math.cos(cosAngle) * radius;
            pointY += (float) Math.sin(cosAngle) * radius;
        } else if (angle == 180) {
           //180度点坐标
            pointX -= radius;
        } else if (angle > 180 && angle < 270) {
            cosAngle = (float) ((angle - 180) * Math.PI / 180);
           //270度到180度
            pointX -= (float) Math.cos(cosAngle) * radius;
            pointY -= (float) Math.sin(cosAngle) * radius;
        } else if (angle == 270) {
            //270度点的坐标
            pointY -= radius;
        } else {
            cosAngle = (float) ((360 - angle) * Math.PI / 180);
            pointX += (float) Math.cos(cosAngle) * radius;
            pointY -= (float) Math.sin(cosAngle) * radius;
        }

       PointF pointF = new PointF(pointX, pointY);
       return pointF;
    }

    /**
     * 获取圆上某点弧度的x、y坐标  兼容0度是12点方向的算法
     */
    public PointF calcArcEndPointXY(float pointX, float pointY, float radius, float angle, float originAngle) {

        // Shifts the angle by originAngle and wraps it at 360 before converting, e.g. 300 + 270 =
        // 570, which becomes 210.
        return calcArcEndPointXY(pointX, pointY, radius, (originAngle + angle) % 360);
    }

    /**
     * Sets color and progress as given, with no check that they match and no listener callback.
     */
    public void setSelectColor(String color, int currentProgress) {
        selectColor = color;
        progress = currentProgress;
        invalidate();
    }

    public void sizeChangeAnim() {
        // Keyframes at base 20 dp: 0 to 22 dp, back to 19.2 dp, then settles at 20 dp over 360 ms,
        // an overshoot effect.
        ValueAnimator animAnimator = ValueAnimator.ofFloat(0,1.1f * ConvertUtils.dip2px(mContext, 20),0.96f * ConvertUtils.dip2px(mContext, 20), ConvertUtils.dip2px(mContext, 20));
        animAnimator.setDuration(360);
        animAnimator.setInterpolator(new EasyCubicInterpolator(0.51f, 0.20f, 0.58f, 1.0f));
        animAnimator.addUpdateListener(animation -> {
            animStrokeWidth = (float)animation.getAnimatedValue();
            float tempWidth = animStrokeWidth - ConvertUtils.dip2px(mContext, 2);
            // The inner radius keeps its last positive value while the outer one is still under 2
            // dp, so it stays 0 at the start.
            if (tempWidth > 0) {
                animRadiusWidth = tempWidth;
            }
            invalidate();
        });
        animAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
               super.onAnimationCancel(animation);
                isDoSizeChangeAnim = true;
                invalidate();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Nothing here sets the flag back to false, so after the first run ends onDraw
                // uses the fixed radii and later runs change only values it no longer reads.
                isDoSizeChangeAnim = true;
                invalidate();
            }
        });
        animAnimator.start();

    }

    /**
     * 消隐滑动的view
     */
    public void strokeThumbDismiss() {
        // Has an effect only after the size animation has ended, since only then does onDraw read
        // these fields; a later onSizeChanged sets them again and shows the thumb.
        strokeWidth = 0;
        roundWidth = 0;
        invalidate();
    }

    /**
     * 展示滑动的view
     */
    public void strokeThumbShow() {
        // Same values onSizeChanged computes.
        strokeWidth = ConvertUtils.dip2px(mContext, 20);
        roundWidth = strokeWidth - ConvertUtils.dip2px(mContext, 2);
        invalidate();
    }

    public void setColorPickSelectorListener(ColorPickSelectorListener colorPickSelectorListener) {
        this.colorPickSelectorListener = colorPickSelectorListener;
    }


    //颜色滚动选择器
    public interface ColorPickSelectorListener {
        //触摸到的颜色值
        void onColorPick(String selectColor, int currentProgress);
    }
}
