/*
 * Lists the user's held stocks, which are the rows DBAdapter returns for "Buy", or shows a
 * no-stocks message when there are none. The title and icon switch to the stock tab, and four
 * bottom bar buttons each add a new fragment over frame_container.
 */
package com.belvitec.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitec.R;
import com.belvitec.adapters.DBAdapter;
import com.belvitec.adapters.MyStockListAdapter;
import com.belvitec.adapters.StockListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class MyStockFragment extends Fragment {

	private ListView lv_mystocks;
	private StockListAdapter adapter;
	private ArrayList<HashMap<String, String>> result;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View rootView = inflater.inflate(R.layout.mystocklist, container, false);

		/* changing the title to corresponding title of the bottom bar button */
		((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(
				R.string.bottombar_l2);

		/* setting icon of the bottom bar buttons while clicked */
		((ActionBarActivity) getActivity()).getSupportActionBar().setIcon(
				getResources().getDrawable(R.drawable.mystock));

		/* ll1 background is set to the color of the bottmbar background */
		LinearLayout ll1 = (LinearLayout) rootView.findViewById(R.id.ll2);
		// The strip with id ll2 takes the bottom bar color.
		ll1.setBackgroundColor(getResources().getColor(R.color.bottombar));

		// The list and the no-stocks text share the screen; exactly one of them is made visible
		// below.
		ListView lv_mystocks = (ListView) rootView
				.findViewById(R.id.list_mystocks);

		TextView txt_mystocks = (TextView) rootView
				.findViewById(R.id.txt_nomystocks);

		try {
			DBAdapter db_adapter = new DBAdapter(getActivity());
			// Rows are fetched with the "Buy" type and handed unchanged to MyStockListAdapter.
			result = db_adapter.fetchMyStocks("Buy");
			Log.i("tag", result.toString());

		} catch (IOException e) {
			e.printStackTrace();
		}

		/* if user has no stocks */

		if (result.isEmpty()) {
			// An empty result hides the list with GONE, so it takes no space, and shows the
			// message in its place.
			lv_mystocks.setVisibility(View.GONE);
			txt_mystocks.setVisibility(View.VISIBLE);
		} else {

			// Both visibilities are set in each branch, so the outcome does not depend on the
			// layout's starting state.
			lv_mystocks.setVisibility(View.VISIBLE);
			txt_mystocks.setVisibility(View.GONE);

			// A new adapter is built on each view creation, so returning to this tab reloads the
			// current holdings from the database.
			MyStockListAdapter adapter = new MyStockListAdapter(getActivity(),
					result);
			lv_mystocks.setAdapter(adapter);
		}

		/* performing action once MyAccount button is clicked */
		ImageButton btn_myaccount = (ImageButton) rootView
				.findViewById(R.id.btn_myaccount);

		// Each listener calls getFragmentManager when tapped, using the manager of the activity
		// that holds this fragment.
		btn_myaccount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				FragmentManager fragmentManager = getFragmentManager();
				// add keeps this fragment under the new one in frame_container, and no back stack
				// entry is made.
				fragmentManager
						.beginTransaction()
						.add(R.id.frame_container, new MyAccountsFragment())
						.commit();

			}
		});

		/* performing action once MyWatchlist button is clicked */
		ImageButton btn_mywatchlist = (ImageButton) rootView
				.findViewById(R.id.btn_mywatchlist);

		btn_mywatchlist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager
						.beginTransaction()
						.add(R.id.frame_container, new MyWatchlistFragment())
						.commit();

			}
		});

		/* performing action once MyStock button is clicked */
		ImageButton btn_mystock = (ImageButton) rootView
				.findViewById(R.id.btn_mystock);

		btn_mystock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				FragmentManager fragmentManager = getFragmentManager();
				// Tapping the stock tab again adds another MyStockFragment that repeats the
				// database read.
				fragmentManager
						.beginTransaction()
						.add(R.id.frame_container, new MyStockFragment())
						.commit();

			}
		});

		/* performing action once graph button is clicked */
		ImageButton img_btn = (ImageButton) rootView
				.findViewById(R.id.btn_graph);

		img_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				FragmentManager fragmentManager = getFragmentManager();
				// The graph tab opens MyGraphFragment the same way, layered over the current
				// screens.
				fragmentManager
						.beginTransaction()
						.add(R.id.frame_container, new MyGraphFragment())
						.commit();

			}
		});

		return rootView;
	}
}
