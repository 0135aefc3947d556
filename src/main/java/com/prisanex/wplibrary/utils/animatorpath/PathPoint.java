package com.prisanex.wplibrary.utils.animatorpath;

/**
 * One point of an AnimatorPath: where the segment ends, its control points and how it is drawn
 * (mOperation 0 move, 1 line, 2 quadratic, 3 cubic; PathEvaluator reads these codes).
 */
public class PathPoint {
    public static final int MOVE = 0;
    public static final int SECOND_CURVE = 2;

    public float mX;
    public float mY;
    public float mContorl0X;
    public float mContorl0Y;
    public float mContorl1X;
    public float mContorl1Y;
    public int mOperation;

    /**
     * Private: points come only from the factories, so mOperation is MOVE or SECOND_CURVE here.
     */
    private PathPoint(int operation, float x, float y) {
        mOperation = operation;
        mX = x;
        mY = y;
    }

    /**
     * Only the end point is set; the control points stay 0.
     */
    public static PathPoint moveTo(float x, float y) {
        return new PathPoint(MOVE, x, y);
    }

    /**
     * 二阶贝塞尔曲线
     */
    public static PathPoint secondBesselCurveTo(float c0X, float c0Y, float x, float y) {
        // The start of the curve is the previous point's end.
        PathPoint point = new PathPoint(SECOND_CURVE, x, y);
        point.mContorl0X = c0X;
        point.mContorl0Y = c0Y;
        return point;
    }
}
