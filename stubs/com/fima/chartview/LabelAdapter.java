// Stand-in for the unserved chart library com.fima.chartview: a small working replacement with
// only what this app calls, written for it.
package com.fima.chartview;

import android.widget.BaseAdapter;

/**
 * The values along one axis of a ChartView; the chart sets them, and a subclass makes a label
 * view for each.
 */
public abstract class LabelAdapter extends BaseAdapter {

	private double[] values = new double[0];

	void setValues(double[] values) {
		this.values = values;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return values.length;
	}

	@Override
	public Double getItem(int position) {
		return values[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
