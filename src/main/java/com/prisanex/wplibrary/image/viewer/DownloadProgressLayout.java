/*
 * Draws a bottom download bar: a background bitmap stretched over the view, a colored fill whose
 * width follows the progress percentage, and a centered caption TextView that shows the download
 * state. updateCurrentProgress is the entry point: it clamps the percentage, picks the caption
 * from a DownloadPicStatus code, shakes the caption on error and schedules a redraw. All painting
 * happens in drawChild before the caption is drawn, using the size saved in onMeasure. Once
 * progress reaches 100, a press tints the whole bar until the finger lifts.
 */
package com.prisanex.wplibrary.image.viewer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanex.wplibrary.R;
import com.prisanex.wplibrary.utils.ConvertUtils;

/**
 * 底部下载百分比视图
 */
public class DownloadProgressLayout extends RelativeLayout {

    private Context mContext;
    private Paint progressPaint;
    private Paint bitMapPaint;
    private Paint touchPaint;
    /**
     * Starts at 50, so until the first update the bar is drawn half full.
     */
    private int currentProgress = 50;
    private Bitmap bgBitmap = null;
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    private boolean isDrawTouchArea = false;
    private int measureWidth;
    private int measureHeight;
    private TextView tvDescTxt;
    private String downloadStatusTxt;
    private int downloadStatus;
    /**
     * Distance the caption moves in the shake: 10 dp, converted to pixels in the constructor.
     */
    private int TEXT_TRANSLATION_X;
    /**
     * Created on the constructing thread, normally the UI thread, so the posted caption updates
     * and the shake animator run there.
     */
    private Handler mHandler = new Handler();

    public DownloadProgressLayout(Context context) {
        this(context, null);
    }

    public DownloadProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressLayout(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        TEXT_TRANSLATION_X = ConvertUtils.dip2px(mContext, 10);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        bitMapPaint = new Paint();
        bitMapPaint.setAntiAlias(true);
        bitMapPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        touchPaint = new Paint();
        touchPaint.setAntiAlias(true);
        touchPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        touchPaint.setColor(Color.parseColor("#1AFFFFFF"));

        // The caption is the only child added here, centered in the bar as 21 sp white text.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        tvDescTxt = new TextView(getContext());
        addView(tvDescTxt, layoutParams);
        downloadStatusTxt = getResources().getString(R.string.detail_loading);
        tvDescTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
        tvDescTxt.setTextColor(Color.WHITE);
        tvDescTxt.setText(downloadStatusTxt);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes come from the specs the parent passed, not from the final measured size; drawChild
        // uses them as the bar's bounds.
        measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        measureHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // drawChild runs once per child, so the background, fill and highlight are painted just
        // before each child; with the single caption child they sit under the text.
        if (bgBitmap != null) {
            srcRect.set(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
            dstRect.set(0, 0, measureWidth, measureHeight);
            canvas.drawBitmap(bgBitmap, srcRect, dstRect, bitMapPaint);
        }
        progressPaint.setColor(ContextCompat.getColor(getContext(), R.color.download_progress_ft_color));
        // The fill width is a fraction of the full width: at 50 percent on a 1080 px bar it spans
        // 0 to 540 px, and the 1.0f keeps the division from truncating to 0.
        canvas.drawRect(0, 0, measureWidth * (currentProgress * 1.0f / 100), measureHeight, progressPaint); // 前景
        // The highlight covers the whole bar, over the fill but under the caption.
        if (isDrawTouchArea) {
            canvas.drawRect(0, 0, measureWidth, measureHeight, touchPaint);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press only gives feedback once progress is complete; below 100 the event goes straight
        // to the base class.
        if (currentProgress >= 100) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isDrawTouchArea = true;
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                isDrawTouchArea = false;
                invalidate();
            }
        }
        // Later events of the gesture, including the UP that clears the highlight, only arrive if
        // this returns true for DOWN, which the base View does when the layout is clickable.
        return super.onTouchEvent(event);
    }

    /**
     * 更新进度（限制在0~100）及下载状态文字
     */
    public void updateCurrentProgress(int progress, int downloadStatus) {
        // Clamping example: 130 becomes 100 and -5 becomes 0, so the fill never runs past the view
        // or goes negative.
        currentProgress = progress;
        if (currentProgress < 0) {
            currentProgress = 0;
        } else if (currentProgress > 100) {
            currentProgress = 100;
        }
        this.downloadStatus = downloadStatus;
        // A code outside the four states leaves the previous caption in place; the error case also
        // starts the shake.
        switch (downloadStatus) {
            case DownloadPicStatus.UN_DOWNLOAD:
            case DownloadPicStatus.DOWNLOAD_ING:
                downloadStatusTxt = getResources().getString(R.string.detail_loading);
                break;
            case DownloadPicStatus.DOWNLOAD_COMPLETE:
                downloadStatusTxt = getResources().getString(R.string.detail_load_set);
                break;
            case DownloadPicStatus.DOWNLOAD_ERROR:
                downloadStatusTxt = getResources().getString(R.string.detail_load_failed);
                startErrorAnimator();
                break;
        }
        try {
            if (tvDescTxt != null) {
                // The text is copied into a local variable so that a later update changing the
                // field cannot alter what this posted task shows.
                final String statusTxt = downloadStatusTxt;
                mHandler.post(() -> tvDescTxt.setText(statusTxt));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The caption is set through the main thread handler and the bar redrawn with
        // postInvalidate, so this may be called from a download thread.
        postInvalidate();
    }

    /**
     * 文字摆动
     */
    private void startErrorAnimator() {
        try {
            // Posted so the animator starts on the handler's thread even when the error is
            // reported from a download thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The keyframes swing the caption left and right by TEXT_TRANSLATION_X twice
                    // and return it to 0 over 500 ms.
                    ObjectAnimator.ofFloat(tvDescTxt, "translationX",
                            new float[]{-TEXT_TRANSLATION_X, TEXT_TRANSLATION_X,
                                    -TEXT_TRANSLATION_X, TEXT_TRANSLATION_X, 0}).setDuration(500).start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDownloadStatus() {
        // The last status passed to updateCurrentProgress, or 0 before any call.
        return downloadStatus;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        // Uses invalidate rather than postInvalidate, so it must be called on the UI thread.
        invalidate();
    }
}
