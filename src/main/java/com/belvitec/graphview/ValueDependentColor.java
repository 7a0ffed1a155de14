package com.belvitec.graphview;

/**
 * Color values depending on y-value. This is an extra class for the colors,
 * because it would reduce the array size of the data. The color will never be
 * saved to the data table.
 *
 * example usage:
 *
 * GraphViewSeries series = new GraphViewSeries(new GraphViewData[] { ... }); //
 * set some options series.setValueDependentColor(new ValueDependentColor() {
 *
 * @Override public int get(GraphViewDataInterface data) { return
 *           Color.rgb((int) data.getY()*255/4, (int)
 *           Math.abs(data.getY()*255/6), 100); } });
 *
 */

public interface ValueDependentColor {
	  /**
	   * Get the color depending on the value
	   *
	   * @param data Data value to create color from.
	   * @return Color to use.
	   */
	  int get(GraphViewDataInterface data);
}
