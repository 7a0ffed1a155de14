// Stand-in for the unserved chart library com.fima.chartview: a small working replacement with
// only what this app calls, written for it.
package com.fima.chartview;

import java.util.ArrayList;
import java.util.List;

/**
 * Points joined by straight lines, in the order they were added.
 */
public class LinearSeries {

	public static class LinearPoint {
		final double x, y;

		public LinearPoint(double x, double y) {
			this.x = x;
			this.y = y;
		}
	}

	final List<LinearPoint> points = new ArrayList<LinearPoint>();
	int lineColor = 0xFF000000;
	float lineWidth = 1;

	public void setLineColor(int color) {
		lineColor = color;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public void addPoint(LinearPoint point) {
		points.add(point);
	}
}
