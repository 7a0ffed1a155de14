package com.belvitec.graphview;

/**
 * The values one graph line or bar row shows, with its style.
 */
public class GraphViewSeries {

	public static class GraphViewSeriesStyle {
		public int color = 0xFF33B5E5;
	}

	final GraphViewDataInterface[] values;
	private final GraphViewSeriesStyle style = new GraphViewSeriesStyle();

	public GraphViewSeries(GraphViewDataInterface[] values) {
		this.values = values;
	}

	public GraphViewSeriesStyle getStyle() {
		return style;
	}
}
