package com.prisanex.wplibrary.filedownload;

import android.view.animation.Interpolator;

/**
 * Interpolator along a cubic Bezier from (0,0) to (1,1) with control points (x1,y1) and (x2,y2),
 * the same curve as CSS cubic-bezier(x1, y1, x2, y2).
 */
public class EasyCubicInterpolator implements Interpolator {
    private final float mX1;
    private final float mY1;
    private final float mX2;
    private final float mY2;

    public EasyCubicInterpolator(float x1, float y1, float x2, float y2) {
        mX1 = x1;
        mY1 = y1;
        mX2 = x2;
        mY2 = y2;
    }

    @Override
    public float getInterpolation(float input) {
        // Pins the ends to exactly 0 and 1 and clamps input outside that range.
        if (input <= 0f || input >= 1f) {
            return input <= 0f ? 0f : 1f;
        }
        // x(t) grows with t for control x values in [0,1], so t is found by bisection.
        float low = 0f;
        float high = 1f;
        float t = input;
        // 32 halvings narrow t below float precision, so more steps change nothing.
        for (int i = 0; i < 32; i++) {
            t = (low + high) / 2;
            if (bezier(t, mX1, mX2) < input) {
                low = t;
            } else {
                high = t;
            }
        }
        // With control points (1/3,1/3,2/3,2/3) x(t) = t and the output equals the input.
        return bezier(t, mY1, mY2);
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1 - t;
        // Cubic Bernstein form with P0 = 0 and P3 = 1, so the P0 term drops out.
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }
}
