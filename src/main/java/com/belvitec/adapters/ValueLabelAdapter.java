package com.belvitec.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fima.chartview.LabelAdapter;

import java.text.DecimalFormat;

/**
 * Axis labels for the chart: each value the chart hands in is shown as a number, right-aligned
 * beside a vertical axis and centred under a horizontal one.
 */
public class ValueLabelAdapter extends LabelAdapter {

	public enum LabelOrientation {
		VERTICAL, HORIZONTAL
	}

	private Context context;
	private LabelOrientation orientation;

	public ValueLabelAdapter(Context context, LabelOrientation orientation) {
		this.context = context;
		this.orientation = orientation;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView label = (TextView) convertView;
		if (label == null) {
			label = new TextView(context);
			label.setTextSize(11);
			label.setGravity(orientation == LabelOrientation.VERTICAL
					? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.CENTER);
		}
		label.setText(new DecimalFormat("0.#").format(getItem(position)));
		return label;
	}
}
