/*
 * Draws a pull-up footer for the refresh layout: a filled quadratic Bezier wave whose height
 * follows the drag, an accent circle, and a centered hint text that setNoMoreAlbumData switches.
 * The layout reports drag progress through onMoving, onReleased and onHorizontalDrag, and these
 * update the wave fields that dispatchDraw reads on the next draw. Colors come from XML attributes
 * or setters. Theme colors passed to setPrimaryColors apply only when no color was set manually.
 * AnimatorUpdater lets value animators drive single fields, chosen by a byte property id.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.helper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.radar.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * 贝塞尔波浪效果的上拉 Footer, 中间显示提示文字
 */

public class BezierRefreshFooter extends SimpleComponent implements RefreshFooter {
	/**
	 * Property ids passed to AnimatorUpdater to pick which field an animation writes.
	 */
	protected static final byte PROPERTY_RADAR_SCALE = 0;
	protected static final byte PROPERTY_WAVE_HEIGHT = 1;
	protected static final byte PROPERTY_DOT_ALPHA = 2;
	protected static final byte PROPERTY_RIPPLE_RADIUS = 3;
	protected static final byte PROPERTY_RADAR_ANGLE = 4;
	protected Path mPath;
	protected Paint mPaint;
	protected Paint mTextPaint;
	protected int mPrimaryColor;
	protected int mAccentColor;
	/**
	 * mWaveTop is the wave edge's height above the bottom; mWaveHeight is how far the curve's
	 * control point rises above that edge.
	 */
	protected int mWaveTop;
	protected int mWaveHeight;
	protected float mRippleRadius;
	protected float mDotRadius;
	/**
	 * True from the first dragging move until release. While set, moves keep updating the wave and
	 * the wave-height animation cancels itself.
	 */
	protected boolean mWavePulling;

	/**
	 * True when a color came from XML or a setter, which blocks theme colors from
	 * setPrimaryColors.
	 */
	protected boolean mManualPrimaryColor;
	protected boolean mManualAccentColor;

	protected float mDotFraction;
	protected float mDotAlpha;
	protected boolean mEnableHorizontalDrag = false;
	/**
	 * -1 means no horizontal offset, so the wave peaks at the center.
	 */
	protected int mWaveOffsetX = -1;
	protected int mRadarAngle = 0;
	protected float mRadarRadius = 0;
	protected float mRadarCircle = 0;
	protected float mRadarScale = 0;

	protected RectF mRadarRect = new RectF(0, 0, 0, 0);


	public BezierRefreshFooter(Context context) {
		this(context, null);
	}

	public BezierRefreshFooter(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BezierRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mSpinnerStyle = SpinnerStyle.Scale;

		mPath = new Path();
		mPaint = new Paint();
		mPaint.setAntiAlias(true);

		mDotRadius = SmartUtil.dp2px(7f);
		mRadarRadius = SmartUtil.dp2px(20f);
		mRadarCircle = SmartUtil.dp2px(7f);
		mPaint.setStrokeWidth(SmartUtil.dp2px(3f));
		setMinimumHeight(SmartUtil.dp2px(50));

		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.parseColor("#191919"));
		mTextPaint.setTextSize(SmartUtil.dp2px(18));

		// In the layout editor, fixed values give a visible preview; at runtime the wave starts
		// flat.
		if (isInEditMode()) {
			mWaveTop = 1000;
			mRadarScale = 1;
			mRadarAngle = 270;
		} else {
			mRadarScale = 0;
		}

		final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BezierRadarHeader);
		mEnableHorizontalDrag = ta.getBoolean(R.styleable.BezierRadarHeader_srlEnableHorizontalDrag, mEnableHorizontalDrag);
		// Both setters mark their color as manual, so the flags are recomputed just after from
		// whether the XML actually declared each attribute.
		setAccentColor(ta.getColor(R.styleable.BezierRadarHeader_srlAccentColor, 0xffffffff));
		setPrimaryColor(ta.getColor(R.styleable.BezierRadarHeader_srlPrimaryColor, 0xff222222));

		mManualAccentColor = ta.hasValue(R.styleable.BezierRadarHeader_srlAccentColor);
		mManualPrimaryColor = ta.hasValue(R.styleable.BezierRadarHeader_srlPrimaryColor);
		ta.recycle();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		final int width = getWidth();
		final int height = getHeight();


		// Order matters: the wave is the background, the circle and text paint over it, and child
		// views draw last, on top.
		drawWave(canvas, width);
		drawRipple(canvas, width, height);
		drawText(canvas, width, height);

		super.dispatchDraw(canvas);

	}


	private void drawText(Canvas canvas, int width, int height) {
		String infoStr;
		if (noMoreAlbumData) {
			infoStr = getContext().getString(hd.wallpapers.backgrounds.live.new1080p.free2k4k.R.string.str_no_more_albums);
		} else {
			infoStr = getContext().getString(hd.wallpapers.backgrounds.live.new1080p.free2k4k.R.string.album_skip_to_next_album);
		}
		Rect rect = new Rect();
		mTextPaint.getTextBounds(infoStr, 0, infoStr.length(), rect);
		// Centers by the text bounds; the baseline sits half the text height below the middle, so
		// height 50 and text height 18 give 34.
		canvas.drawText(infoStr, width / 2 - rect.width() / 2, height / 2 + rect.height() / 2, mTextPaint);
	}

	protected void drawWave(Canvas canvas, int width) {
		// Bottom-left, up to the wave edge, curve to the right edge through the control point,
		// down to bottom-right; filling closes the shape. For example, height 100, mWaveTop 50 and
		// mWaveHeight 19 put both edges at y 50 and the control point at y 31.
		mPath.reset();
		mPath.moveTo(0, getHeight());
		mPath.lineTo(0, getHeight() - mWaveTop);
		mPath.quadTo(mWaveOffsetX >= 0 ? mWaveOffsetX : width / 2, getHeight() - (mWaveTop + mWaveHeight), width, getHeight() - mWaveTop);
		mPath.lineTo(width, getHeight());
		mPaint.setColor(mPrimaryColor);
		canvas.drawPath(mPath, mPaint);
	}

	protected void drawRipple(Canvas canvas, int width, int height) {
		// Nothing is drawn while the radius is zero, the value onStateChanged resets it to.
		if (mRippleRadius > 0) {
			mPaint.setColor(mAccentColor);
			canvas.drawCircle(width / 2, height / 2, mRippleRadius, mPaint);
		}
	}

	private boolean noMoreAlbumData = false;

	@Override
	public int onFinish(@NonNull RefreshLayout layout, boolean success) {
		return 0;
	}

	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
		// Once dragging starts, mWavePulling keeps later moves updating even when isDragging is
		// false, until onReleased.
		if (isDragging || mWavePulling) {
			mWavePulling = true;
			// The edge stops at the footer height, and only the overshoot raises the curve, scaled
			// by 1.9: height 150 and offset 200 give mWaveTop 150 and mWaveHeight 95.
			mWaveTop = Math.min(height, offset);
			mWaveHeight = (int) (1.9f * Math.max(0, offset - height));
			mDotFraction = percent;
		}
	}

	@Override
	public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
		// After release the edge sits at full height, and animators may change the wave height
		// again.
		mWaveTop = height;
		mWavePulling = false;
	}

	@Override
	public boolean setNoMoreData(boolean noMoreData) {
		// Always reports false; only setNoMoreAlbumData switches the hint text.
		return false;
	}

	@Override
	public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
		switch (newState) {
			case None:
			case PullDownToRefresh:
				// Returning to idle or pulling again resets dot alpha, scale and ripple, so a new
				// drag starts from rest.
				mDotAlpha = 1f;
				mRadarScale = 0;
				mRippleRadius = 0f;
				break;
			default:
				break;
		}
	}

	@Override
	@Deprecated
	public void setPrimaryColors(@ColorInt int... colors) {
		// Each color applies only if not manual. The flag is then reset to false so later theme
		// colors still apply.
		if (colors.length > 0 && !mManualPrimaryColor) {
			setPrimaryColor(colors[0]);
			mManualPrimaryColor = false;
		}
		if (colors.length > 1 && !mManualAccentColor) {
			setAccentColor(colors[1]);
			mManualAccentColor = false;
		}
	}

	@Override
	public boolean isSupportHorizontalDrag() {
		return mEnableHorizontalDrag;
	}

	@Override
	public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
		// The wave peak follows the finger, and the redraw waits for the next animation frame
		// where the API supports it.
		mWaveOffsetX = offsetX;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			postInvalidateOnAnimation();
		} else {
			invalidate();
		}
	}

	public BezierRefreshFooter setPrimaryColor(@ColorInt int primaryColor) {
		mPrimaryColor = primaryColor;
		mManualPrimaryColor = true;
		return this;
	}

	public BezierRefreshFooter setAccentColor(@ColorInt int accentColor) {
		mAccentColor = accentColor;
		mManualAccentColor = true;
		return this;
	}

	public BezierRefreshFooter setPrimaryColorId(@ColorRes int colorId) {
		setPrimaryColor(ContextCompat.getColor(getContext(), colorId));
		return this;
	}

	public BezierRefreshFooter setAccentColorId(@ColorRes int colorId) {
		setAccentColor(ContextCompat.getColor(getContext(), colorId));
		return this;
	}

	public BezierRefreshFooter setEnableHorizontalDrag(boolean enabled) {
		mEnableHorizontalDrag = enabled;
		if (!enabled) {
			// Disabling puts the wave peak back at the center.
			mWaveOffsetX = -1;
		}
		return this;
	}

	public void setNoMoreAlbumData(boolean isNoMore) {
		this.noMoreAlbumData = isNoMore;
	}


	protected class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
		byte propertyName;

		AnimatorUpdater(byte property) {
			propertyName = property;
		}


		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			if (propertyName == PROPERTY_RADAR_SCALE) {
				mRadarScale = (float) animation.getAnimatedValue();
			} else if (PROPERTY_WAVE_HEIGHT == propertyName) {
				// A new drag takes over the wave, so the running height animation stops itself.
				if (mWavePulling) {
					animation.cancel();
					return;
				}
				// The animated value is cast to int and halved with integer division, so 95
				// becomes 47.
				mWaveHeight = (int) animation.getAnimatedValue() / 2;
			} else if (PROPERTY_DOT_ALPHA == propertyName) {
				mDotAlpha = (float) animation.getAnimatedValue();
			} else if (PROPERTY_RIPPLE_RADIUS == propertyName) {
				mRippleRadius = (float) animation.getAnimatedValue();
			} else if (PROPERTY_RADAR_ANGLE == propertyName) {
				mRadarAngle = (int) animation.getAnimatedValue();
			}
			// Each update requests a redraw so the new value shows on the next frame.
			invalidate();
		}
	}

}
