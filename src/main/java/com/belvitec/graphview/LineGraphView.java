/*
 * Draws a series as straight segments joining its points in array order, and can fill the area
 * under them. Each point is mapped into the area with the x and y ranges GraphView passes in.
 */
package com.belvitec.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Joins the values with lines; with setDrawBackground(true) the area under the line is filled in
 * a paler shade of the line's colour.
 */
public class LineGraphView extends GraphView {

	private boolean drawBackground;

	public LineGraphView(Context context, String title) {
		super(context, title);
	}

	public void setDrawBackground(boolean drawBackground) {
		this.drawBackground = drawBackground;
		invalidate();
	}

	@Override
	protected void drawSeries(Canvas canvas, GraphViewDataInterface[] values, float left, float top,
			float width, float height, double minX, double diffX, double minY, double diffY) {
		float bottom = top + height;
		Path background = new Path();
		// The stroke width of 3 stays on the shared paint until GraphView.onDraw sets it back to 1
		// for its grid at the next draw.
		paint.setStrokeWidth(3);
		float lastX = 0, lastY = 0;
		for (int i = 0; i < values.length; i++) {
			float x = left + (float) ((values[i].getX() - minX) / diffX * width);
			float y = bottom - (float) ((values[i].getY() - minY) / diffY * height);
			// The fill path starts on the bottom edge under the first point, so closing it on the
			// bottom edge under the last point encloses the area under the line.
			if (i == 0) {
				background.moveTo(x, bottom);
			} else {
				canvas.drawLine(lastX, lastY, x, y, paint);
			}
			background.lineTo(x, y);
			lastX = x;
			lastY = y;
		}
		if (drawBackground && values.length > 0) {
			background.lineTo(lastX, bottom);
			background.close();
			// An alpha of 80 out of 255 pales the series colour. onDraw's setColor for the next
			// series sets a full alpha again.
			paint.setAlpha(80);
			canvas.drawPath(background, paint);
		}
	}
}
