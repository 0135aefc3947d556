package com.prisanex.wplibrary.utils.animatorpath;

import java.util.ArrayList;
import java.util.List;

/**
 * Records a path as a list of PathPoints, to be animated with PathEvaluator.
 */
public class AnimatorPath {
    private List<PathPoint> mPoints = new ArrayList<>();

    /**
     * Points are kept in call order.
     */
    public void moveTo(float x, float y) {
        mPoints.add(PathPoint.moveTo(x, y));
    }

    /**
     * 二阶贝塞尔曲线，控制点(c0X, c0Y)，终点(x, y)
     */
    public void secondBesselCurveTo(float c0X, float c0Y, float x, float y) {
        mPoints.add(PathPoint.secondBesselCurveTo(c0X, c0Y, x, y));
    }

    public List<PathPoint> getPoints() {
        // Returns the live list; changes to it change the path.
        return mPoints;
    }
}
