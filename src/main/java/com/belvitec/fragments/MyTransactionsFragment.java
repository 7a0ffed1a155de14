/*
 * Shows every recorded transaction in a list built by MyTransListAdapter from
 * DBAdapter.fetchAllMyTransaction. It is opened from the account screen, so it keeps that tab's
 * title and icon. Its four bottom bar buttons each add a new fragment over frame_container.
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

import com.belvitec.R;
import com.belvitec.adapters.DBAdapter;
import com.belvitec.adapters.MyTransListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class MyTransactionsFragment extends Fragment {

	private ArrayList<HashMap<String, String>> result;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View rootView = inflater.inflate(R.layout.mytransaction_fragment,
				container, false);

		/* changing the title to corresponding title of the bottom bar button */
		((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(
				R.string.bottombar_l1);

		/* setting icon of the bottom bar buttons while clicked */
		((ActionBarActivity) getActivity()).getSupportActionBar().setIcon(
				getResources().getDrawable(R.drawable.myaccount));

		/* ll1 background is set to the color of the bottmbar background */
		LinearLayout ll1 = (LinearLayout) rootView.findViewById(R.id.ll1);

		ll1.setBackgroundColor(getResources().getColor(R.color.bottombar));

		// The list view is filled once here and is not refreshed while this fragment stays on
		// screen.
		ListView lv_trans = (ListView) rootView.findViewById(R.id.list_mytrans);

		try {
			DBAdapter db_adapter = new DBAdapter(getActivity());
			// All transactions are read with no type filter, unlike the "Buy" read on the stock
			// screen.
			result = db_adapter.fetchAllMyTransaction();
			Log.i("tag", result.toString());

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Unlike MyStockFragment, no branch handles an empty result; the adapter is built from
		// whatever was returned.
		MyTransListAdapter adapter = new MyTransListAdapter(getActivity(),
				result);
		lv_trans.setAdapter(adapter);

		/* performing action once MyAccount button is clicked */
		ImageButton btn_myaccount = (ImageButton) rootView
				.findViewById(R.id.btn_myaccount);

		// Listeners are set on each view creation and hold the fragment, which supplies
		// getFragmentManager when a button is tapped.
		btn_myaccount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				FragmentManager fragmentManager = getFragmentManager();
				// Going back to the account tab adds a new MyAccountsFragment over this list
				// rather than removing the list.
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
				// The watchlist button adds MyWatchlistFragment on top in the same way.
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
				// Each tap builds a new fragment instance, and earlier ones stay in
				// frame_container.
				fragmentManager
						.beginTransaction()
						.add(R.id.frame_container, new MyGraphFragment())
						.commit();

			}
		});

		return rootView;
	}
}
