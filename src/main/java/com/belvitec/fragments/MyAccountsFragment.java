/*
 * Builds the account summary screen. It reads the starting and play amounts from the shared
 * preferences held by HomeActivity, reads the stock value and transaction counts through
 * DBAdapter, and fills seven labels. The total value shown is the stock value plus the play
 * amount. Five buttons each add a new fragment on top of frame_container: one opens the
 * transactions list and four are the bottom bar tabs.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitec.HomeActivity;
import com.belvitec.R;
import com.belvitec.adapters.DBAdapter;

import java.io.IOException;

public class MyAccountsFragment extends Fragment {

	/**
	 * Stock value as text from the database; it is null until read, and stays null when the
	 * database step fails.
	 */
	private String strStockValue;
	private DBAdapter dbadapter;
	/**
	 * Counts of all, profitable and losing transactions, kept as text for the fifth to seventh
	 * labels.
	 */
	private String strTotalTrans;
	private String strTotalProfitTrans;
	private String strTotalLossTrans;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View rootView = inflater.inflate(R.layout.myaccount_fragment,
				container, false);

		/* changing the title to corresponding title of the bottom bar button */
		((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(
				R.string.bottombar_l1);

		/* setting icon of the bottom bar buttons while clicked */
		((ActionBarActivity) getActivity()).getSupportActionBar().setIcon(
				getResources().getDrawable(R.drawable.myaccount));

		/* ll1 background is set to the color of the bottmbar background */
		LinearLayout ll1 = (LinearLayout) rootView.findViewById(R.id.ll1);
		// Colors the top strip with the bottom bar color resource.
		ll1.setBackgroundColor(getResources().getColor(R.color.bottombar));

		// These defaults apply when nothing is stored yet. The start amount is 500000 and the play
		// amount 0, so a fresh install shows 500000.0 and 0.0 after the inr prefix.
		Float startamount = HomeActivity.pref.getFloat("startamount", 500000);
		Float playamount = HomeActivity.pref.getFloat("playamount", 0);

		Button btnMyAccount = (Button) rootView.findViewById(R.id.btnMyAccount);

		TextView txt_amount = (TextView) rootView
				.findViewById(R.id.txt_myaccount_label1);

		TextView txt_stock_value = (TextView) rootView
				.findViewById(R.id.txt_myaccount_label2);

		TextView txt_play_amount = (TextView) rootView
				.findViewById(R.id.txt_myaccount_label3);

		TextView txt_total_value = (TextView) rootView
				.findViewById(R.id.txt_myaccount_label4);

		TextView txt_total_trans = (TextView) rootView
				.findViewById(R.id.txt_myaccount_label5);

		TextView txt_positive_trans = (TextView) rootView
				.findViewById(R.id.txt_myaccount_label6);

		TextView txt_negative_trans = (TextView) rootView
				.findViewById(R.id.txt_myaccount_label7);

		// If the database cannot be opened or read, the strings left unread stay null and the
		// transaction counts stay unset.
		try {
			dbadapter = new DBAdapter(getActivity());

			strStockValue = dbadapter.getStockValue();
			Log.i("StrStockValue", "" + strStockValue);

			strTotalTrans = dbadapter.getTotalTransaction();
			Log.i("strTotalTrans", "" + strTotalTrans);

			strTotalProfitTrans = dbadapter.getTotalProfitTransaction();
			Log.i("strTotalProfitTrans", "" + strTotalProfitTrans);

			strTotalLossTrans = dbadapter.getTotalLossTransaction();
			Log.i("strTotalLossTrans", "" + strTotalLossTrans);

			// The counts are set only after all four reads succeed, so a failure at any read
			// leaves all three count labels unchanged.
			txt_total_trans.setText(strTotalTrans.toString());
			txt_positive_trans.setText(strTotalProfitTrans.toString());
			txt_negative_trans.setText(strTotalLossTrans.toString());

		} catch (IOException e) {
			e.printStackTrace();
		}

		// A null stock value throws NullPointerException at the first setText. It is caught here,
		// so the stock value and total labels stay unchanged while the rest of the screen still
		// fills.
		try {
			txt_stock_value.setText(strStockValue.toString());
			// Example: a stock value of "1200.5" and a play amount of 300 give 1500.5, shown after
			// the inr string and a space.
			float total_value = Float.parseFloat(strStockValue) + playamount;
			txt_total_value.setText(getString(R.string.inr) + " "
					+ String.valueOf(total_value));
		} catch (NullPointerException e) {

		}

		txt_amount.setText(getString(R.string.inr) + " "
				+ String.valueOf(startamount));

		txt_play_amount.setText(getString(R.string.inr) + " "
				+ String.valueOf(playamount));

		/* performing action once mytransaction button is clicked */
		btnMyAccount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				FragmentManager fragmentManager = getFragmentManager();
				// add, not replace, layers the transactions screen over this one inside
				// frame_container, and no back stack entry is recorded.
				fragmentManager
						.beginTransaction()
						.add(R.id.frame_container, new MyTransactionsFragment())
						.commit();

			}
		});

		/* performing action once MyAccount button is clicked */
		ImageButton btn_myaccount = (ImageButton) rootView
				.findViewById(R.id.btn_myaccount);

		btn_myaccount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				FragmentManager fragmentManager = getFragmentManager();
				// Tapping the account tab here adds a fresh MyAccountsFragment on top, which reads
				// the preferences and the database again.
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
				// Each tab button builds a new fragment instance per tap, so repeated taps stack
				// several copies in frame_container.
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
				fragmentManager
						.beginTransaction()
						.add(R.id.frame_container, new MyGraphFragment())
						.commit();

			}
		});

		return rootView;
	}
}
