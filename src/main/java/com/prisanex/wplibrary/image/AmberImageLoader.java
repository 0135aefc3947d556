/*
 * Wraps Glide so a caller loads a URL, local file or GIF into an ImageView with one call; each
 * loader builds its RequestOptions through getOptions or getGifOptions and then hands the request
 * to Glide. Every option set here turns off Glide's transition animations with dontAnimate, runs
 * at low priority and caches with DiskCacheStrategy.ALL, and the two-id sets also center-crop.
 * startSaturationAnimation is separate from loading: it animates an ImageView's color saturation
 * from 0 to 1 and then removes the filter.
 */
package com.prisanex.wplibrary.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.prisanex.wplibrary.utils.AnimUtils;

import java.io.File;

public class AmberImageLoader {
    /**
     * 通过Activity加载图片
     *
     * @param activity
     * @param imageView
     * @param imgUrl
     * @param placeHolderResId 默认图Id
     */
    public void loadImageActivity(Activity activity, ImageView imageView,
                                  String imgUrl, int placeHolderResId) {
        // Binding the request to the Activity lets Glide pause or clear it along with that
        // Activity's lifecycle.
        Glide.with(activity)
                .load(imgUrl)
                .apply(getOptions(placeHolderResId))
                .into(imageView);
    }

    /**
     * 通过Fragment加载图片
     *
     * @param fragment
     * @param imageView
     * @param imgUrl
     * @param placeHolderResId 默认图Id
     */
    public void loadImageFragment(Fragment fragment, ImageView imageView,
                                  String imgUrl, int placeHolderResId) {
        // Same as the Activity version, but the request follows the support Fragment's lifecycle.
        Glide.with(fragment)
                .load(imgUrl)
                .apply(getOptions(placeHolderResId))
                .into(imageView);
    }

    /**
     * 通过Context加载图片
     *
     * @param context
     * @param imageView
     * @param imgUrl
     * @param placeHolderResId 默认图Id
     */
    public void loadImageContext(Context context, ImageView imageView,
                                 String imgUrl, int placeHolderResId, int errorResId) {
        // Unlike the one-id loaders, this shows a separate error image and center-crops the
        // result.
        Glide.with(context)
                .load(imgUrl)
                .apply(getOptions(placeHolderResId, errorResId))
                .into(imageView);
    }

    public void loadImageContext(Context context, ImageView imageView,
                                 String imgUrl, int placeHolderResId, int errorResId, RequestListener requestListener) {
        // Same request as the overload above, with the listener attached so the caller learns
        // whether the load succeeded or failed.
        Glide.with(context)
                .load(imgUrl)
                .apply(getOptions(placeHolderResId, errorResId))
                .listener(requestListener)
                .into(imageView);
    }


    public void loadImageGif(Context context, ImageView imageView,
                             String imgUrl, int placeHolderResId, RequestListener requestListener) {
        // asGif makes the request decode a GifDrawable; the placeholder id is passed as both
        // placeholder and error image, so a failed load shows the placeholder.
        Glide.with(context)
                .asGif()
                .load(imgUrl)
                .apply(getGifOptions(placeHolderResId, placeHolderResId))
                .listener(requestListener)
                .into(imageView);
    }

    /**
     * 通过Context加载本地文件图片
     *
     * @param context
     * @param imageView
     * @param file
     * @param placeHolderResId 默认图Id
     */
    public void loadImageActivity(Context context, ImageView imageView,
                                  File file, int placeHolderResId) {
        // Loads from a local File with the single-id options, so the placeholder also stands in on
        // error and no center crop is applied.
        Glide.with(context)
                .load(file)
                .apply(getOptions(placeHolderResId))
                .into(imageView);
    }


    /**
     * Placeholder and error image share one id, and no scale transform is set here.
     */
    public RequestOptions getOptions(int resId) {
        return new RequestOptions()
                .dontAnimate()
                .priority(Priority.LOW)// 优先级
                .placeholder(resId) //加载成功之前占位图
                .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存全尺寸
                .error(resId); //错误占位图
    }

    /**
     * Same base options as the one-id version, plus a distinct error image and centerCrop, which
     * fills the view and trims the overflow.
     */
    public RequestOptions getOptions(int resId, int errorId) {
        return new RequestOptions()
                .dontAnimate()
                .priority(Priority.LOW)// 优先级
                .placeholder(resId) //加载成功之前占位图
                .error(errorId) //错误占位图
                .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存全尺寸
                .centerCrop();
    }

    /**
     * Builds options equal to getOptions(int, int); in this class only loadImageGif uses it.
     */
    public RequestOptions getGifOptions(int resId, int errorId) {
        return new RequestOptions()
                .dontAnimate()
                .priority(Priority.LOW)// 优先级
                .placeholder(resId) //加载成功之前占位图
                .error(errorId) //错误占位图
                .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存全尺寸
                .centerCrop();
    }

    /**
     * 图片饱和度从0渐变到1的动画（仅Lollipop及以上）
     */
    public void startSaturationAnimation(final Context context, final ImageView imageView) {
        // Below Lollipop the method does nothing and the image keeps its current colors.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Marking transient state asks lists and adapters not to recycle the view while the
            // filter animates; it is reset when the animation ends.
            imageView.setHasTransientState(true);
            final AnimUtils.ObservableColorMatrix cm = new AnimUtils.ObservableColorMatrix();
            // The animator drives the matrix's SATURATION property from 0 to 1.
            ObjectAnimator saturation = ObjectAnimator.ofFloat
                    (
                            cm,
                            AnimUtils.ObservableColorMatrix.SATURATION, 0f, 1f
                    );
            saturation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // A new filter is built every frame because a ColorMatrixColorFilter takes the
                    // matrix values when it is created, so later matrix changes would not reach
                    // the view.
                    imageView.setColorFilter(new ColorMatrixColorFilter(cm));
                }
            });
            // Two seconds on a fast-out slow-in curve, so most of the saturation returns early in
            // the run.
            saturation.setDuration(2000L);
            saturation.setInterpolator(AnimUtils.getFastOutSlowInInterpolator(context));
            saturation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clearing the filter leaves the image drawn with no filter at all; this also
                    // runs after a cancel, since Android calls onAnimationEnd after
                    // onAnimationCancel.
                    imageView.clearColorFilter();
                    imageView.setHasTransientState(false);
                }
            });
            saturation.start();
        }
    }
}
