package com.belvitec.graphview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Draws each value as a bar rising from the bottom, the bars sharing the width equally.
 */
public class BarGraphView extends GraphView {

	public BarGraphView(Context context, String title) {
		super(context, title);
	}

	@Override
	protected void drawSeries(Canvas canvas, GraphViewDataInterface[] values, float left, float top,
			float width, float height, double minX, double diffX, double minY, double diffY) {
		float barWidth = width / values.length;
		for (int i = 0; i < values.length; i++) {
			float y = top + height - (float) ((values[i].getY() - minY) / diffY * height);
			canvas.drawRect(left + i * barWidth + 1, y, left + (i + 1) * barWidth - 1, top + height, paint);
		}
	}
}
