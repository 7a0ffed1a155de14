/*
 * Holds the values GraphView.onDraw reads each time it draws. The setters only store a value, so a
 * change shows at the view's next redraw.
 */
package com.belvitec.graphview;

import android.graphics.Color;

/**
 * Colours and sizes of a GraphView's grid and labels: text size in sp, label width in dp.
 */
public class GraphViewStyle {
	float textSize = 14;
	int gridColor = Color.DKGRAY;
	int horizontalLabelsColor = Color.WHITE;
	int verticalLabelsColor = Color.WHITE;
	/**
	 * Grid lines are spaced count - 1 equal steps apart, so 5 puts them at 0, 1/4, 1/2, 3/4 and
	 * the whole span. The horizontal count applies only when no labels were set.
	 */
	int numHorizontalLabels = 5;
	int numVerticalLabels = 5;
	int verticalLabelsWidth = 48;

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setGridColor(int color) {
		gridColor = color;
	}

	public void setHorizontalLabelsColor(int color) {
		horizontalLabelsColor = color;
	}

	public void setVerticalLabelsColor(int color) {
		verticalLabelsColor = color;
	}

	public void setNumHorizontalLabels(int count) {
		numHorizontalLabels = count;
	}

	public void setNumVerticalLabels(int count) {
		numVerticalLabels = count;
	}

	public void setVerticalLabelsWidth(int width) {
		verticalLabelsWidth = width;
	}
}
