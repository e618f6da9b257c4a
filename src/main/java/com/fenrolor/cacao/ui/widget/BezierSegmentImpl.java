/*
 * Immutable holder for one cubic Bézier segment of the spider graph. It keeps a control point
 * beside the previous vertex, the vertex the segment ends at, and a control point beside that
 * vertex. The constructor rejects null for each of the three points, so equals and hashCode can
 * use the fields without null checks. equals compares against any BezierSegment through its
 * accessors.
 */
package com.fenrolor.cacao.ui.widget;

import android.graphics.PointF;

@SuppressWarnings("ALL")
final class BezierSegmentImpl extends SpiderGraphView.BezierSegment {
    private final PointF leftControlPoint;
    private final PointF endPoint;
    private final PointF rightControlPoint;

    /**
     * Points are stored as passed, not copied, so a later change to a passed PointF also shows
     * through this segment.
     */
    BezierSegmentImpl(
            PointF leftControlPoint,
            PointF endPoint,
            PointF rightControlPoint) {
        if (leftControlPoint == null) {
            throw new NullPointerException("Null leftControlPoint");
        }
        this.leftControlPoint = leftControlPoint;
        if (endPoint == null) {
            throw new NullPointerException("Null endPoint");
        }
        this.endPoint = endPoint;
        if (rightControlPoint == null) {
            throw new NullPointerException("Null rightControlPoint");
        }
        this.rightControlPoint = rightControlPoint;
    }

    @Override
    public PointF leftControlPoint() {
        return leftControlPoint;
    }

    @Override
    public PointF endPoint() {
        return endPoint;
    }

    @Override
    public PointF rightControlPoint() {
        return rightControlPoint;
    }

    @Override
    public String toString() {
        return "StressPoint{"
                + "leftControlPoint=" + leftControlPoint + ", "
                + "endPoint=" + endPoint + ", "
                + "rightControlPoint=" + rightControlPoint
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SpiderGraphView.BezierSegment) {
            SpiderGraphView.BezierSegment that = (SpiderGraphView.BezierSegment) o;
            return (this.leftControlPoint.equals(that.leftControlPoint()))
                    && (this.endPoint.equals(that.endPoint()))
                    && (this.rightControlPoint.equals(that.rightControlPoint()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the three point hashes in a fixed order, multiplying by 1000003 before each XOR,
        // so swapping the two control points normally changes the hash while equal segments always
        // hash alike.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= leftControlPoint.hashCode();
        h$ *= 1000003;
        h$ ^= endPoint.hashCode();
        h$ *= 1000003;
        h$ ^= rightControlPoint.hashCode();
        return h$;
    }

}
