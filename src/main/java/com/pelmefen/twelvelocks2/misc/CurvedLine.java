/*
 * Smooths a polyline. It gives each input point a direction, then fills each segment with
 * partsCount points that start out along one end's tangent and blend toward the other end's
 * tangent line with an ease curve. The output starts with the first point and ends each segment on
 * its end point, so 3 points with 5 parts give 11 points.
 */
package com.pelmefen.twelvelocks2.misc;

import android.graphics.Point;

public class CurvedLine {
    public static final int DEFAULT_PARTS_COUNT = 5;
	
	public static Point[] calc(Point[] points) {
		return calc(points, DEFAULT_PARTS_COUNT);
	}
	
	/**
	 * Needs at least two points. With a single point, np is null and the first loop throws.
	 */
	public static Point[] calc(Point[] points, int partsCount) {
		float angleA, angleB, distT, distTotal, px, py;
		int len, resultIdx, i = 0;
		float[] angles = new float[points.length];
		
		// An end point's angle is the normal to its one neighbour direction, and an inner point's
		// angle is the bisector of its two neighbour directions. Either is wrapped by one turn
		// into [-PI, PI].
		for (Point pt : points) {
			Point pp = (i == 0)?null:points[i - 1];
			Point np = (i == points.length - 1)?null:points[i + 1];
			
			if (pp == null) {
				angles[i] = (float)(Math.atan2(np.y - pt.y, np.x - pt.x) + Math.PI / 2);
            } else if (np == null) {
				angles[i] = (float)(Math.atan2(pp.y - pt.y, pp.x - pt.x) + Math.PI / 2);
			} else {
				angleA = (float)Math.atan2(pp.y - pt.y, pp.x - pt.x);
				angleB = (float)Math.atan2(np.y - pt.y, np.x - pt.x) - angleA;
				angles[i] = angleA + angleB * 0.5f;
			}
			
			if (angles[i] > Math.PI) {
                angles[i] = (float)(angles[i] - Math.PI * 2);
            } else if (angles[i] < -Math.PI) {
                angles[i] = (float)(angles[i] + Math.PI * 2);
            }

            i++;
		}
		
		len = (points.length - 1) * partsCount + 1;
		Point[] result = new Point[len];
		resultIdx = 0;
		
		for (i = 0; i < points.length - 1; i++) {
            Point pt1 = points[i], pt2 = points[i + 1];
            float newAngle1, newAngle2;

            angleA = (float)Math.atan2(pt2.y - pt1.y, pt2.x - pt1.x);
            angleB = (float)Math.atan2(pt1.y - pt2.y, pt1.x - pt2.x);
            newAngle1 = angles[i] + (float)(Math.PI / 2);
            if (newAngle1 > Math.PI) {
                newAngle1 = (float)(newAngle1 - Math.PI * 2);
            }
            newAngle2 = angles[i + 1] + (float)(Math.PI / 2);
            if (newAngle2 > Math.PI) {
                newAngle2 = (float)(newAngle2 - Math.PI * 2);
            }
			
			// Each tangent is flipped when it is more than a quarter turn from the direction to
			// the segment's other end, so both curves head into the segment.
			if (Common.getAnglesStep(angleA, newAngle1) > Math.PI / 2) {
                newAngle1 = angles[i] - (float)(Math.PI / 2);
            }
            if (Common.getAnglesStep(angleB, newAngle2) > Math.PI / 2) {
                newAngle2 = angles[i + 1] - (float)(Math.PI / 2);
            }

			distTotal = Common.distance(pt1.x, pt1.y, pt2.x, pt2.y);

			if (i == 0) {
                result[resultIdx] = new Point(pt1.x, pt1.y);
				resultIdx++;
			}
			
			for (int j = 1; j <= partsCount; j++) {
				distT = distTotal * j;
				px = pt1.x + (float)Math.cos(newAngle1) * distT / partsCount;
				py = pt1.y + (float)Math.sin(newAngle1) * distT / partsCount;
				distT = distTotal * (partsCount - j);
				// At j = partsCount the blend factor is 1, so the point lands exactly on pt2. In
				// between, the curve from pt1 dominates early and the curve into pt2 dominates
				// late.
				px += (pt2.x + (float)Math.cos(newAngle2) * distT / partsCount - px) * calcLineK(j / (float)partsCount);
				py += (pt2.y + (float)Math.sin(newAngle2) * distT / partsCount - py) * calcLineK(j / (float)partsCount);
                result[resultIdx] = new Point((int)px, (int)py);
				resultIdx++;
			}
		}
		return result;
	}
	
    /**
     * Quadratic ease-in-out: 2k² below 0.5 and 1 - 2(1 - k)² from there on. So 0.25 gives 0.125,
     * 0.5 gives 0.5 and 0.75 gives 0.875.
     */
    public static float calcLineK(float k) {
        return (k < 0.5f)?k * (1 - (0.5f - k) * 2):1 + (k - 1) * (1 + (0.5f - k) * 2);
    }
}
