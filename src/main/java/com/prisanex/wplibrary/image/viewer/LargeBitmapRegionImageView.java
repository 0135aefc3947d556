/*
 * Shows a window of a possibly wide image by decoding only the visible rectangle on each draw, and
 * lets the user pan it sideways by dragging or through a linked PictureSliderView. setSrcBitmap
 * builds a BitmapRegionDecoder, either from the file itself or from a copy scaled to the view
 * size, records the image size and centres mRect. For images wider than
 * AmberPicDownload.LAST_RENDER_WIDTH_PX, it also starts a thread that saves the middle slice as a
 * JPEG. Touches go to a GestureDetector whose scroll and fling callbacks call move, which shifts
 * and clamps mRect and reports the position to the slider; after release a delayed task recentres.
 * setSrcBitmap reads the sizes cached by onMeasure, so it gives a usable window only after the
 * view has been measured.
 */
package com.prisanex.wplibrary.image.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.prisanex.wplibrary.filedownload.AmberPicDownload;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述: 大图显示区域  支持手势滑动; 在输入图片宽大于显示区域宽时  左右滑动查看大图
 * 可以通过{@link #setWallPaperHorizontalPercent(float)}设置水平方向具体的显示位置
 */

public class LargeBitmapRegionImageView extends View implements GestureDetector.OnGestureListener {
    private GestureDetector mGestureDetector;  //手势
    /**
     * In image pixel coordinates. onDraw draws the decoded region at 0,0 without scaling, so the
     * rect's width is kept equal to the view width.
     */
    private volatile Rect mRect = new Rect(); //当前显示区域
    private BitmapRegionDecoder mDecoder;   //图像区域解码器
    private BitmapFactory.Options options; //decodeRegion时的参数,此处仅设定图像的颜色格式

    private int measuredWidth;    // view宽
    private int measuredHeight;   //view 高
    private int mImageWidth;    // 加载图像的宽
    private int mImageHeight;   // 加载图像的高
    /**
     * Raw screen coordinates, set by onDown, onLongPress and move, so each move is measured from
     * the previous event.
     */
    private int mLastX = 0;    //  上一次移动到的点 x值
    private int mLastY = 0;     //上一次移动到的点 y值

    private Matrix matrix = new Matrix();      //用于转换或者缩放图片
    private PictureSliderView pictureSliderView;       //控制图片左右移动的滑动条
    private boolean isCanResponseTouch = true;   //是否响应滑动
    private Runnable resetTask; //抬起后恢复到中间的延时任务

    public LargeBitmapRegionImageView(Context context) {
        this(context, null);
    }

    public LargeBitmapRegionImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeBitmapRegionImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, this); //初始化手势识别器,作为滑动判断
    }

    /**
     * 需要展示的图片
     *
     * @param fileName 图片名称
     * @param filePath 图片绝对路径
     */
    public void setSrcBitmap(final String fileName, final String filePath, boolean decodeWholeBitmap) {
        options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565; //显示模式
        // Recycles the old decoder first. If this call then returns early, mDecoder stays the
        // recycled one, and onDraw draws nothing.
        onStop(); //释放上一张图片的解码器
        try {
            if (decodeWholeBitmap) {
                //先解析整张图片并缩放到控件大小, 再解析图片的显示区域
                Bitmap originBitmap = BitmapFactory.decodeFile(filePath);
                if (originBitmap == null) {
                    return;
                }
                int degree = SystemPicRotateUtils.readPictureDegree(filePath);  //读取图片被旋转角度

                if (originBitmap.getWidth() == 0 || originBitmap.getHeight() == 0) {
                    return;
                }
                // Rotating about the centre and passing the matrix to createBitmap repositions the
                // result at the origin; 90 or 270 degrees swap width and height. The reset clears
                // the rotation before the scale is added.
                if (degree != 0) {   //原图需要恢复方向
                    float px = originBitmap.getWidth() * 1.0f / 2;
                    float py = originBitmap.getHeight() * 1.0f / 2;
                    matrix.setRotate(degree, px, py);  //让图片方向正常
                    originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, false);
                    matrix.reset();
                }
                // The factors are view size over image size, e.g. 1080 / 4000 = 0.27 horizontally,
                // so the decoded image comes out about the size of the view.
                matrix.postScale(measuredWidth * 1.0f / originBitmap.getWidth(), measuredHeight * 1.0f / originBitmap.getHeight());
                Bitmap decodedBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, false);
                mImageHeight = decodedBitmap.getHeight();
                mImageWidth = decodedBitmap.getWidth();
                // BitmapRegionDecoder reads encoded data, not a Bitmap, so the scaled copy is
                // re-encoded losslessly as PNG into memory.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(decodedBitmap.getByteCount());
                decodedBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                mDecoder = BitmapRegionDecoder.newInstance(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.toByteArray().length, false);
            } else {
                // Decodes regions straight from the file. The size comes from a bounds-only pass
                // that allocates no pixels, and no EXIF rotation is applied in this branch.
                mDecoder = BitmapRegionDecoder.newInstance(filePath, false);
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, o2);  //只读取图片尺寸
                mImageWidth = o2.outWidth;  //原始图宽
                mImageHeight = o2.outHeight;  //原始图高
            }
            //若输入图片的宽大于2048px,则另存图片中间2048px宽的部分
            clipMoreThan2048WidthPic(fileName, filePath, mImageWidth, mImageHeight);
            // Centres the window, e.g. a 3000 px image in a 1080 px view gives left = 1500 - 540 =
            // 960 and right = 2040.
            if (mImageWidth > measuredWidth) { //初始化加载中间部分
                mRect.left = mImageWidth / 2 - measuredWidth / 2;
                mRect.top = mImageHeight / 2 - measuredHeight / 2;
                mRect.right = mRect.left + measuredWidth;
                mRect.bottom = mRect.top + measuredHeight;

                if (pictureSliderView != null) {
                    pictureSliderView.setVisibility(VISIBLE);
                    pictureSliderView.setCanResponseTouch(true);
                    pictureSliderView.setPageSlidePercent(0.5f);
                }
            } else { //输入宽小于或等于控件宽
                mRect.left = 0;
                mRect.top = 0;
                mRect.right = measuredWidth;
                mRect.bottom = measuredHeight;
                if (pictureSliderView != null) {
                    pictureSliderView.setVisibility(GONE);
                }
            }
            invalidate();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Links both ways: the slider calls setWallPaperHorizontalPercent, and move pushes positions
     * back with setPageSlidePercent.
     */
    public void setPictureSliderView(PictureSliderView pictureSliderView) {
        this.pictureSliderView = pictureSliderView;
        pictureSliderView.setLargeBitmapRegionImageView(this);//控制左右
    }

    /**
     * 通过设置输入val比例来显示出具体的图片显示区域
     * 需要在调用{@link #setSrcBitmap(String, String, boolean)}之后调用才有效
     *
     * @param val 区间【0, 1】
     */
    public void setWallPaperHorizontalPercent(float val) {
        if (null == mDecoder) return;
        // The negated form also rejects NaN, which fails every comparison.
        if (!(val >= 0 && val <= 1)) {
            return;
        }
        // Maps 0..1 onto left offsets 0..(image width - view width), e.g. 0.5 * (3000 - 1080) =
        // 960, the same as the centred start. Top and bottom are left as they are.
        mRect.left = (int) (val * (mImageWidth - measuredWidth));
        mRect.right = mRect.left + measuredWidth;
        invalidate();
    }

    /**
     * 当输入图片宽大于2048时, 在后台把图片中间2048宽的部分另存为jpg
     *
     * @param fileName    输入图片名
     * @param filePath    输入图片绝对路径
     * @param imageWidth  原始图片宽
     * @param imageHeight 原始图片高
     */
    private void clipMoreThan2048WidthPic(final String fileName, final String filePath, final int imageWidth, final int imageHeight) {
        if (imageWidth <= AmberPicDownload.LAST_RENDER_WIDTH_PX) { //宽不大于2048,不裁切图片
            return;
        }
        // Drops the last four characters, e.g. "sky.png" becomes "sky". A name shorter than four
        // characters throws StringIndexOutOfBoundsException on the calling thread.
        final String smallPicName = fileName.substring(0, fileName.length() - 4).trim();
        final File picDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "amberPic" + File.separator);
        final File clipedFile = new File(picDir, smallPicName + "_gl.jpg");
        //若已经存在则直接跳过截取
        if (clipedFile.exists()) {
            return;
        }
        new Thread(() -> {
            // Centres the slice, e.g. (imageWidth - LAST_RENDER_WIDTH_PX) / 2. A null src or an
            // out-of-range slice throws here and is caught by the outer catch on the worker
            // thread.
            int left = (imageWidth - AmberPicDownload.LAST_RENDER_WIDTH_PX) / 2;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap src = BitmapFactory.decodeFile(filePath, options);
            try {
                Bitmap destBitmap = Bitmap.createBitmap(src, left, 0, AmberPicDownload.LAST_RENDER_WIDTH_PX, imageHeight);
                try {
                    picDir.mkdirs();
                    // createNewFile returns false if the file appeared in the meantime, and then
                    // nothing is written.
                    if (clipedFile.createNewFile()) {
                        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(clipedFile))) {
                            destBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                            bos.flush();
                        }
                    }
                    if (!destBitmap.isRecycled())
                        destBitmap.recycle();
                    if (!src.isRecycled())
                        src.recycle();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }


    /**
     * 滑动图片
     *
     * @param x 滑动到此处的 X
     * @param y 滑动到此处的 Y
     */
    private void move(int x, int y) {
        // The vertical offset is computed, but only horizontal panning is applied.
        int offsetX = x - mLastX;
        int offsetY = y - mLastY;
        if (mImageWidth > getWidth()) {
            // Moves against the finger: dragging right moves the window left, showing content
            // further to the left.
            mRect.offset(-offsetX, 0);
            //限制显示区域不超出图片左右边界
            if (mRect.right > mImageWidth) {
                mRect.right = mImageWidth;
                mRect.left = mImageWidth - getWidth();
            }
            if (mRect.left < 0) {
                mRect.left = 0;
                mRect.right = getWidth();
            }
            if (pictureSliderView != null) {
                // Inverse of setWallPaperHorizontalPercent, e.g. 960 / (3000 - 1080) = 0.5.
                float offsetVal = mRect.left * 1.0f / (mImageWidth - measuredWidth);
                pictureSliderView.setPageSlidePercent(offsetVal);
            }
            invalidate();
        }
        mLastX = x;
        mLastY = y;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for setSrcBitmap and the reset task; both are 0 until the first measure.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    /**
     * Keeps the recycled decoder referenced, so both onDraw and this method check isRecycled
     * before using it.
     */
    public void onStop() {
        if (mDecoder != null && !mDecoder.isRecycled()) {
            mDecoder.recycle();
        }
    }

    public void setCanResponseTouch(boolean canResponseTouch) {
        isCanResponseTouch = canResponseTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for ACTION_DOWN means this view receives no more events of that gesture.
        if (!isCanResponseTouch) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stops parent containers from taking over the horizontal drag until the finger is
            // lifted or the gesture is cancelled.
            getParent().requestDisallowInterceptTouchEvent(true);
            removeCallbacks(resetTask); //再次按下时取消上次抬起的恢复
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
            //手指抬起后,延迟恢复到中间位置
            postDelayed(resetTask = () -> {
                if (mImageWidth > measuredWidth) {
                    mRect.left = mImageWidth / 2 - measuredWidth / 2;
                    mRect.top = mImageHeight / 2 - measuredHeight / 2;
                    mRect.right = mRect.left + measuredWidth;
                    mRect.bottom = mRect.top + measuredHeight;
                } else {
                    mRect.left = 0;
                    mRect.top = 0;
                    mRect.right = measuredWidth;
                    mRect.bottom = measuredHeight;
                }
                if (pictureSliderView != null) {
                    pictureSliderView.setPageSlidePercent(0.5f);
                }
                invalidate();
            }, 300);
        }
        // Returning true keeps the rest of the event stream coming to this view.
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Records the start point so the first scroll moves by the distance from where the finger
        // went down.
        mLastX = (int) e.getRawX();
        mLastY = (int) e.getRawY();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Uses raw screen coordinates against mLastX rather than distanceX.
        move((int) e2.getRawX(), (int) e2.getRawY());
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Resets the reference point so a scroll after a long press is measured from here.
        mLastX = (int) e.getRawX();
        mLastY = (int) e.getRawY();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling is treated as one more move to its end point, with no momentum.
        move((int) e2.getRawX(), (int) e2.getRawY());
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDecoder != null && !mDecoder.isRecycled()) {   //显示新的区域位图
            // Decodes only the visible rect, in RGB_565, allocating a new bitmap on every draw.
            Bitmap bitmap = mDecoder.decodeRegion(mRect, options);
            if (null != bitmap && bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
        }
    }
}
