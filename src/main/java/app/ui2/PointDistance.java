/*
 * Euclidean distance between two points: for example, (0,0) and (3,4) give 5.
 */
package app.ui2;

import android.graphics.PointF;

public class PointDistance {
    public static double distance(PointF point1, PointF point2) {
        return Math.sqrt(Math.pow((point1.x - point2.x), 2) + Math.pow((point1.y - point2.y), 2));
    }
}
