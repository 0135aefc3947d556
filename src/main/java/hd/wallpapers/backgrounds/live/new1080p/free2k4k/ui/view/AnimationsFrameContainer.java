/*
 * Builds frame-by-frame ImageView animations from a typed array resource that lists drawable ids,
 * played at a chosen frame rate. One shared container holds the resource id and rate set by the
 * latest getInstance call; createProgressDialogAnim then reads the ids and hands them to a new
 * FramesSequenceAnimation. That animation posts a Runnable to a Handler that reposts itself every
 * 1000 / fps ms, decoding each frame into one reused Bitmap when it can. Playback ends after the
 * last frame, or when stop is called or the ImageView is collected, and then calls the stopped
 * listener.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.prisanex.wplibrary.AmberWallpaperApplication;

import java.lang.ref.SoftReference;

public class AnimationsFrameContainer {

    /**
     * Created on the first getInstance call and reused afterwards; its context comes from the
     * application component, not from any caller.
     */
    private static AnimationsFrameContainer mInstance;
    private int resId;
    /**
     * Default of 40 frames per second, overwritten by every getInstance call.
     */
    private int FPS = 40;
    private Context mContext;


    private AnimationsFrameContainer() {
        mContext = AmberWallpaperApplication.get().getAppComponent().provideContext();
    }

    /**
     * Each call replaces resId and FPS on the shared instance, so the settings of the most recent
     * call apply to the next createProgressDialogAnim, whoever made it.
     */
    public static AnimationsFrameContainer getInstance(int resId, int FPS) {
        if (mInstance == null) {
            mInstance = new AnimationsFrameContainer();
        }
        mInstance.setResId(resId, FPS);
        return mInstance;
    }

    private void setResId(int resId, int FPS) {
        this.resId = resId;
        this.FPS = FPS;
    }

    public FramesSequenceAnimation createProgressDialogAnim(ImageView mImageView) {
        // The id list is read here, at creation time, so a later getInstance call does not change
        // an animation already built.
        return new FramesSequenceAnimation(mImageView, getData(resId), FPS);
    }

    //获取xml对象
    private int[] getData(int drawableId) {
        // 从XMl中拿图片为Id的数组
        TypedArray ta = mContext.getResources().obtainTypedArray(drawableId);
        // 对应图片为ID的int数组
        int[] resId = new int[ta.length()];
        for (int i = 0; i < resId.length; i++) {
            // An entry that is not a resource reference yields 0, the default passed here.
            resId[i] = ta.getResourceId(i, 0);
        }
        // The TypedArray has to be recycled after reading; the ids are already copied into the int
        // array.
        ta.recycle();
        return resId;
    }


    public interface OnAnimationStoppedListener {
        void onAnimationStopped();
    }

    /**
     * Plays each frame once, from index 0 to the last, then stops; it does not loop by itself.
     */
    public class FramesSequenceAnimation {
        /**
         * Reusable decode target, sized from the first frame; set to null for good once a decode
         * into it fails.
         */
        private Bitmap                                                    mBitmap;
        private BitmapFactory.Options                                     mBitmapOptions;

        private int                                                       mFrames[];
        /**
         * Starts at -1 so the first getNext call returns frame 0.
         */
        private int                                                       mIndex;
        private boolean                                                   mShouldRun;
        private boolean                                                   mIsRunning;
        /**
         * Soft reference lets the ImageView be collected; the runnable ends playback once get()
         * returns null.
         */
        private SoftReference<ImageView>                                  mSoftReferenceImageView;
        private Handler                                                   mHandler;
        private int                                                       mDelayMillis;

        private OnAnimationStoppedListener                                mOnAnimationStoppedListener;

        /**
         * frames must hold at least one id, and frame 0 must load as a BitmapDrawable, or the cast
         * below fails.
         */
        FramesSequenceAnimation(ImageView imageView, int[] frames, int fps) {
            mHandler = new Handler();
            mBitmap = null;
            mFrames = frames;
            mIndex = -1;
            mSoftReferenceImageView = new SoftReference<>(imageView);
            mShouldRun = false;
            mIsRunning = false;
            // Integer division: 40 fps gives 25 ms per frame; fps above 1000 gives 0 ms, and fps 0
            // throws ArithmeticException.
            mDelayMillis = 1000 / fps;

            // Showing frame 0 first provides the width, height and config that the reusable bitmap
            // copies.
            imageView.setImageResource(mFrames[0]);
            Bitmap bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            mBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
            mBitmapOptions = new BitmapFactory.Options();
            // making ImageView support recycleable drawable
            mBitmapOptions.inBitmap = mBitmap;
            // Bitmaps passed through inBitmap have to be mutable.
            mBitmapOptions.inMutable = true;
            mBitmapOptions.inSampleSize = 1;
        }

        private int getNext() {
            // With 3 frames this returns ids at indices 0, 1 and 2; reaching index 2 calls stop(),
            // the last frame is still shown, and the next tick ends playback.
            mIndex++;
            if (mIndex == mFrames.length-1) {
                stop();
            }
           return mFrames[mIndex];
        }

        public synchronized void start() {
            mShouldRun = true;
            // A start during playback only sets the flag again; the runnable already posted keeps
            // going.
            if (mIsRunning) {
                return;
            }
            // A start after the sequence has played out plays it again from the first frame.
            mIndex = -1;

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    final ImageView imageView = mSoftReferenceImageView.get();
                    // The check runs at the start of each tick, so a stop() takes effect on the
                    // following tick, which is also when the listener hears of it.
                    if (!mShouldRun || imageView == null) {
                        mIsRunning = false;
                        if (mOnAnimationStoppedListener != null) {
                            mOnAnimationStoppedListener.onAnimationStopped();
                        }
                        return;
                    }
                    mIsRunning = true;
                    // Rescheduling before drawing keeps a steady interval; ticks still repost
                    // while the view is hidden, but the frame index advances only while isShown()
                    // is true.
                    mHandler.postDelayed(this, mDelayMillis);
                    if (imageView.isShown()) {
                        int imageRes = getNext();
                        if (mBitmap != null) {
                            //Bitmap可以重复利用,这里没有检测soft的持续时间
                            Bitmap bitmap = null;
                            try {
                                // Decodes with the shared options, so the frame is written into
                                // mBitmap's memory, not a new allocation.
                                bitmap = BitmapFactory.decodeResource(imageView.getResources(), imageRes, mBitmapOptions);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            } else {
                                //当area区域不足以承载bitmap时,会返回null
                                imageView.setImageResource(imageRes);
                                mBitmap.recycle();
                                mBitmap = null;
                            }

                        } else {
                            imageView.setImageResource(imageRes);
                        }
                    }
                }
            };

            mHandler.post(runnable);
        }

        /**
         * Only clears the flag; nothing is removed from the Handler queue.
         */
        synchronized void stop() {
            mShouldRun = false;
        }

        public void setOnAnimStopListener(OnAnimationStoppedListener onAnimStopListener) {
            this.mOnAnimationStoppedListener = onAnimStopListener;
        }

    }
}
