/*
 * Animation helpers: a loader for the platform fast-out-slow-in interpolator, and a ColorMatrix
 * that remembers its saturation. An ObjectAnimator can tween that saturation through the
 * SATURATION property, for example from 0 (greyscale) to 1 (full colour).
 */
package com.prisanex.wplibrary.utils;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.util.Property;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class AnimUtils {

    public static Interpolator getFastOutSlowInInterpolator(Context context) {
        return AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in);
    }

    /**
     * A ColorMatrix whose saturation can be animated through the SATURATION property.
     */
    public static class ObservableColorMatrix extends ColorMatrix {
        /**
         * ColorMatrix has no saturation getter, so the last value set is kept here; 1 matches the
         * identity matrix a new ColorMatrix starts as.
         */
        private float mSaturation = 1f;

        public static final Property<ObservableColorMatrix, Float> SATURATION =
                new Property<ObservableColorMatrix, Float>(Float.class, "saturation") {
                    @Override
                    public void set(ObservableColorMatrix cm, Float value) {
                        cm.setSaturation(value);
                    }

                    @Override
                    public Float get(ObservableColorMatrix cm) {
                        return cm.getSaturation();
                    }
                };

        public float getSaturation() {
            return mSaturation;
        }

        @Override
        public void setSaturation(float saturation) {
            mSaturation = saturation;
            // super.setSaturation rebuilds the whole matrix, discarding any other adjustment made
            // to it earlier.
            super.setSaturation(saturation);
        }
    }
}
