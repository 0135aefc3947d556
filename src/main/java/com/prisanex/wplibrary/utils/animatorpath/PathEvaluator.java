/*
 * Interpolates a position along one path segment for an animator. The operation code on the target
 * point picks the formula: Bézier blends for curves, linear interpolation for lines, or an
 * immediate jump to the target for anything else. The result is wrapped as a new point through
 * PathPoint.moveTo.
 */
package com.prisanex.wplibrary.utils.animatorpath;

import android.animation.TypeEvaluator;

public class PathEvaluator implements TypeEvaluator<PathPoint> {

    @Override
    public PathPoint evaluate(float fraction, PathPoint startValue, PathPoint endValue) {
        float x, y;
        // Control points are read only from endValue; startValue contributes just its position, so
        // each segment's curve data lives on its destination point.
        if (endValue.mOperation == 3) {  // curveTo
            x = startValue.mX * (1 - fraction) * (1 - fraction) * (1 - fraction) +
                    3 * endValue.mContorl0X * fraction * (1 - fraction) * (1 - fraction) +
                    3 * endValue.mContorl1X * fraction * fraction * (1 - fraction) +
                    endValue.mX * fraction * fraction * fraction;
            y = startValue.mY * (1 - fraction) * (1 - fraction) * (1 - fraction) +
                    3 * endValue.mContorl0Y * fraction * (1 - fraction) * (1 - fraction) +
                    3 * endValue.mContorl1Y * fraction * fraction * (1 - fraction) +
                    endValue.mY * fraction * fraction * fraction;
        } else if (endValue.mOperation == 2) {  // quadTo
            x = startValue.mX * (1 - fraction) * (1 - fraction) +
                    2 * endValue.mContorl0X * fraction * (1 - fraction) +
                    endValue.mX * fraction * fraction;
            y = startValue.mY * (1 - fraction) * (1 - fraction) +
                    2 * endValue.mContorl0Y * fraction * (1 - fraction) +
                    endValue.mY * fraction * fraction;
        } else if (endValue.mOperation == 1) {  // lineTo
            // Example: start (0,0), end (10,20) and fraction 0.25 give (2.5, 5).
            x = startValue.mX + fraction * (endValue.mX - startValue.mX);
            y = startValue.mY + fraction * (endValue.mY - startValue.mY);
        } else {
            x = endValue.mX;
            y = endValue.mY;
        }

        return PathPoint.moveTo(x, y);
    }
}
