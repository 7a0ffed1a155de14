/*
 * Plots the profit and loss percentages of past transactions as a line chart. Rows from
 * DBAdapter.fetchProfitLoss become points in list order, with losses drawn below zero. Value label
 * adapters give both axes their labels.
 */
package com.belvitec.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvitec.R;
import com.belvitec.adapters.DBAdapter;
import com.belvitec.adapters.ValueLabelAdapter;
import com.fima.chartview.ChartView;
import com.fima.chartview.LinearSeries;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class MyGraphFragment extends Fragment {

	private ArrayList<HashMap<String, String>> result;
	private DBAdapter dbadapter;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View rootView = inflater.inflate(R.layout.mygraph_fragment, container,
				false);

		/* changing the title to corresponding title of the bottom bar button */
		((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(
				R.string.bottombar_l3);

		/* setting icon of the bottom bar buttons while clicked */
		((ActionBarActivity) getActivity()).getSupportActionBar().setIcon(
				getResources().getDrawable(R.drawable.mygraph));

		try {
			DBAdapter db_adapter = new DBAdapter(getActivity());
			result = db_adapter.fetchProfitLoss();
			Log.i("tag", result.toString());

		} catch (IOException e) {
			e.printStackTrace();
		}

		ChartView chartView = (ChartView) rootView.findViewById(R.id.chart_view);

		LinearSeries series = new LinearSeries();
		// The leading FF makes the line fully opaque.
		series.setLineColor(0xFF0099CC);
		series.setLineWidth(2);

		/* if total trans more than zero */
		if (result.size() > 0) {
			// The row index is the x value, so points sit at 0, 1, 2 and so on.
			for (int i = 0; i < result.size(); i++) {

				String strPL = result.get(i).get("stock_pl");
				String strPLPercentage = result.get(i).get("stock_pl_percent");

				// A row marked "loss" gets a minus sign before parsing, so a percentage of "12"
				// plots at 12 for a profit and at -12 for a loss. The percentage must be a whole
				// number for Integer.parseInt.
				if (strPL.equals("loss")) {
					strPLPercentage = "-" + strPLPercentage;
					
				}
				series.addPoint(new LinearSeries.LinearPoint(i, Integer
						.parseInt(strPLPercentage)));
			}
		}
		
		/* if no total trans */
		else {
			// With no rows, a single point at the origin is still added so the chart has one
			// series to draw.
			series.addPoint(new LinearSeries.LinearPoint(0, 0));
		}

		chartView.addSeries(series);

		chartView.setLeftLabelAdapter(new ValueLabelAdapter(getActivity(),
				ValueLabelAdapter.LabelOrientation.VERTICAL));

		chartView.setBottomLabelAdapter(new ValueLabelAdapter(getActivity(),
				ValueLabelAdapter.LabelOrientation.HORIZONTAL));

		return rootView;
	}
}
