/*
 * Shows the user's saved watchlist, read from the local database through DBAdapter, and lets the
 * user delete the rows they have selected. The view toggles between the list and a "no watchlist"
 * message, depending on whether any rows came back. The delete button sends the shared static
 * stockDeleteList to the database in one call. On a "1" response it re-reads the rows, rebinds a
 * new adapter and empties the selection. The remaining bottom-bar buttons each add a new fragment
 * into frame_container.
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
import android.widget.Toast;

import com.belvitec.R;
import com.belvitec.adapters.DBAdapter;
import com.belvitec.adapters.MyWatchListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class MyWatchlistFragment extends Fragment
{

	/**
	 * This list is static, so the selection outlives any one fragment instance. It is cleared after
	 * each delete.
	 */
	public static ArrayList<String> stockDeleteList = new ArrayList<String>();
	/**
	 * Static and public so other code can reach the list; every onCreateView reassigns it, so it
	 * points at the most recently created view.
	 */
	public static ListView lv_mywatchlists;
	private MyWatchListAdapter adapter;
	/**
	 * Created in onCreateView and reused later by the delete listener, which calls deleteWatchlist
	 * and fetchMyWatchlist on it.
	 */
	private DBAdapter dbadapter;
	/**
	 * Rows last read from the watchlist table; replaced after each successful delete.
	 */
	private ArrayList<HashMap<String, String>> result;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View rootView = inflater.inflate(R.layout.mywatchlist, container, false);

		((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.bottombar_l4);
		((ActionBarActivity) getActivity()).getSupportActionBar().setIcon(getResources().getDrawable(R.drawable.watchlist));
		// ll4 is tinted with the bottombar colour; the title set above is bottombar_l4.
		LinearLayout ll1 = (LinearLayout) rootView.findViewById(R.id.ll4);
		ll1.setBackgroundColor(getResources().getColor(R.color.bottombar));

		lv_mywatchlists = (ListView) rootView.findViewById(R.id.list_mywatchlist);
		// Final because the delete listener below toggles its visibility.
		final TextView txt_nomywatchlist = (TextView) rootView.findViewById(R.id.txt_nomywatchlist);
		try
		{
			dbadapter = new DBAdapter(getActivity());
			result = dbadapter.fetchMyWatchlist();
			Log.i("tag", result.toString() + "");
			
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// An empty result hides the list and shows the message instead; the adapter is only built
		// when there are rows.
		if(result.isEmpty()){
			lv_mywatchlists.setVisibility(View.GONE);
			txt_nomywatchlist.setVisibility(View.VISIBLE);
		}else{
			lv_mywatchlists.setVisibility(View.VISIBLE);
			txt_nomywatchlist.setVisibility(View.GONE);
			adapter = new MyWatchListAdapter(getActivity(), result);
			lv_mywatchlists.setAdapter(adapter);
		}
		
		ImageButton btn_delete = (ImageButton) rootView.findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Log.e("stockDeleteList", "" + stockDeleteList);
				if (stockDeleteList.size() > 0)
				{
					// The whole selection goes to the database in one call as the list's toString
					// form, so entries "A" and "B" are sent as "[A, B]".
					String response = dbadapter.deleteWatchlist(stockDeleteList.toString());
					// Only a "1" response refreshes the screen and clears the selection; any other
					// answer leaves stockDeleteList untouched so the same items can be sent again.
					if (response == "1")
					{
						result = dbadapter.fetchMyWatchlist();
						if(result.isEmpty()){
							lv_mywatchlists.setVisibility(View.GONE);
							txt_nomywatchlist.setVisibility(View.VISIBLE);
						}else{
							lv_mywatchlists.setVisibility(View.VISIBLE);
							txt_nomywatchlist.setVisibility(View.GONE);
						// A fresh adapter is built over the re-read rows rather than updating the
						// old one in place.
						adapter = new MyWatchListAdapter(getActivity(), result);
						lv_mywatchlists.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						lv_mywatchlists.invalidateViews();
						}
						// Runs after either branch, so the selection is also emptied when the last
						// row was deleted and the empty message is shown.
						stockDeleteList.clear();
					}
				}
				else
				{
					// Pressing delete with nothing selected only shows this toast and makes no
					// database call.
					Toast.makeText(getActivity(), "Choose atleast one item to delete", Toast.LENGTH_SHORT).show();
				}
			}
		});

		ImageButton btn_myaccount = (ImageButton) rootView.findViewById(R.id.btn_myaccount);
		btn_myaccount.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction().add(R.id.frame_container, new MyAccountsFragment()).commit();
			}
		});

		ImageButton btn_mywatchlist = (ImageButton) rootView.findViewById(R.id.btn_mywatchlist);
		btn_mywatchlist.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FragmentManager fragmentManager = getFragmentManager();
				// Adds a fresh copy of this same fragment, which reads the watchlist from the
				// database again.
				fragmentManager.beginTransaction().add(R.id.frame_container, new MyWatchlistFragment()).commit();
			}
		});

		ImageButton btn_mystock = (ImageButton) rootView.findViewById(R.id.btn_mystock);
		btn_mystock.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction().add(R.id.frame_container, new MyStockFragment()).commit();
			}
		});
		ImageButton img_btn = (ImageButton) rootView.findViewById(R.id.btn_graph);
		img_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction().add(R.id.frame_container, new MyGraphFragment()).commit();
			}
		});

		return rootView;
	}
}
