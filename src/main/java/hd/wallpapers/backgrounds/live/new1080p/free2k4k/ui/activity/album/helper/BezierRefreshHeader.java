/*
 * Pull-down header for SmartRefreshLayout that paints a dark wave and a centred line of text.
 * onMoving records how far the pull has gone, and dispatchDraw turns that into a curved path
 * hanging from the top edge. onReleased flattens the wave again. setNoMoreAlbumData picks which of
 * two strings is drawn.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

/**
 * 贝塞尔波浪效果的下拉 Header, 中间显示提示文字 (BezierRefreshFooter 的上方版本)
 */

public class BezierRefreshHeader extends SimpleComponent implements RefreshHeader {
	protected Path mPath;
	protected Paint mPaint;
	protected Paint mTextPaint;
	protected int mWaveTop;
	protected int mWaveHeight;
	/**
	 * Set by the first drag move and cleared on release, so the wave keeps following the offset
	 * while the layout animates after the finger lifts.
	 */
	protected boolean mWavePulling;
	private boolean noMoreAlbumData = false;

	public BezierRefreshHeader(Context context) {
		super(context, null, 0);
		mSpinnerStyle = SpinnerStyle.Scale;
		mPath = new Path();
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(0xff222222);
		setMinimumHeight(SmartUtil.dp2px(50));

		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.parseColor("#E0E0E0"));
		mTextPaint.setTextSize(SmartUtil.dp2px(18));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		final int width = getWidth();
		final int height = getHeight();
		// The wave hangs from the top edge and bulges down by the overshoot of the pull.
		mPath.reset();
		mPath.moveTo(0, 0);
		mPath.lineTo(0, mWaveTop);
		// The curve's lowest point, at mid-width, is mWaveTop plus half of mWaveHeight, since a
		// quadratic Bezier goes only halfway toward its control point.
		mPath.quadTo(width / 2, mWaveTop + mWaveHeight, width, mWaveTop);
		mPath.lineTo(width, 0);
		mPath.close();
		canvas.drawPath(mPath, mPaint);

		String infoStr = getContext().getString(noMoreAlbumData ? R.string.str_no_more_albums : R.string.album_skip_to_last_album);
		Rect rect = new Rect();
		mTextPaint.getTextBounds(infoStr, 0, infoStr.length(), rect);
		// Centres the text: x backs off by half its measured width, and the baseline sits half the
		// bounds height below the middle.
		canvas.drawText(infoStr, width / 2 - rect.width() / 2, height / 2 + rect.height() / 2, mTextPaint);
		// Children are drawn after the wave and the text, on top of them.
		super.dispatchDraw(canvas);
	}

	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
		if (isDragging || mWavePulling) {
			mWavePulling = true;
			// The wave top stops at the header height. Example: height 150 and offset 200 give
			// mWaveTop 150 and mWaveHeight 95, so the curve dips to 197.5.
			mWaveTop = Math.min(height, offset);
			mWaveHeight = (int) (1.9f * Math.max(0, offset - height));
			invalidate();
		}
	}

	@Override
	public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
		mWaveTop = height;
		mWaveHeight = 0;
		mWavePulling = false;
		invalidate();
	}

	@Override
	public int onFinish(@NonNull RefreshLayout layout, boolean success) {
		// No extra delay before the layout closes the header.
		return 0;
	}

	public void setNoMoreAlbumData(boolean isNoMore) {
		// There is no invalidate here; the new text appears at the next redraw.
		this.noMoreAlbumData = isNoMore;
	}
}
