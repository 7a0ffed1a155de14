package com.belvitec.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvitec.HomeActivity;
import com.belvitec.R;
import com.belvitec.adapters.DBAdapter;
import com.belvitec.adapters.StockListAdapter;
import com.belvitec.helpers.StockHelper;
import com.belvitec.support.ServerResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Lists stocks from the JSON cached in preferences, or asks StockHelper to download it when
 * nothing is cached. On the cached path, prices are regenerated on a timer and written back to the
 * bought and watched stock tables.
 */
public class FindStockFragment extends Fragment implements StockHelper.StockHelperInterface {

	/* variables */
	private ListView lv;
	private StockListAdapter adapter;
	private StockHelper helper;
	private ArrayList<HashMap<String, String>> result;
	private ArrayList<HashMap<String, String>> newList;
	// runs the timed refresh until the fragment is destroyed
	private final Handler handle = new Handler();

	
	/*
	 * reading the json stored in sharedpreference to avoid repeated
	 * downloads of json; downloads it only when nothing is stored
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View rootView = inflater.inflate(R.layout.stocklist, container, false);
		
		/* instance for helper class */
		helper = new StockHelper();
		// Registering this fragment as listener is what lets onSuccess receive the parsed list
		// once the download finishes.
		helper.setStockHelperInterface(this);

		lv = (ListView) rootView.findViewById(R.id.list_stocks);

		String stockjson = HomeActivity.pref.getString("stockjson", "");

		/*
		 * the below condition is to check if stockjson is not empty it will
		 * parse from localstored json
		 */
		if (stockjson != "") {

			/* parsing json from local */

			ServerResponse response = new ServerResponse(); // creating instance
															// of
															// serverResponse
			result = response.parseString(stockjson, getActivity()); // parsing
																		// from
																		// local
																		// json
			adapter = new StockListAdapter(getActivity(), result); // setting it
																	// to
																	// adapter
			lv.setAdapter(adapter); // binding to lisview

            // The handler, made with the fragment on the UI thread, posts there, so the runnable
            // may touch the ListView directly.
            /* create a new runnable to refresh the result list after every 120 secs */
            Runnable refreshListRunnable = new Runnable(){
                @Override
                public void run() {
                    newList = refreshList(result);
                    adapter = new StockListAdapter(getActivity(), newList);
                    lv.setAdapter(adapter);
                    // refreshList empties the maps it reads, so the old list is blank after a pass
                    // and must be replaced by the new one before the next pass uses it.
                    result = newList;
                    /* in order to set it repeatedly we call the handler again */
                    handle.postDelayed(this, 120000); //next delay time is another 120 secs
                }
            };
            //first call is there after 60 seconds and next sets are after 120 seconds of each call
            handle.postDelayed(refreshListRunnable, 1*1*60*1000 );
		} else {
			// On this path the list is bound in onSuccess and no periodic refresh is started.
			helper.getStocks(getActivity(), "stocks.json", getActivity());
		}
		return rootView;
	}

	/*
	 * this function is called once stockjson file is downloaded and parsed and
	 * will set the results to adapter and bind it to listview
	 */
	@Override
	public void onSuccess(ArrayList<HashMap<String, String>> result) {
		// Binds the downloaded list. The field result is not set here, so this list is never
		// refreshed.
		adapter = new StockListAdapter(getActivity(), result); // setting it to
																// adapter
		lv.setAdapter(adapter); // binding to lisview
	}

	/**
	 * Builds a copy of each stock map with a new random "stock_price" drawn from its
	 * "stock_range". Rows for stocks found in the transactions or watchlist tables get the new
	 * price. The input maps are emptied as they are read. On IOException, returns only the maps
	 * built before it.
	 */
	public ArrayList<HashMap<String, String>> refreshList(
			ArrayList<HashMap<String, String>> arrList) {

		ArrayList<HashMap<String, String>> newarrList = new ArrayList<HashMap<String, String>>();
		try {
			/*
			 * instance for DBAdapter for updating the stock value in db
			 */
			DBAdapter adapter = new DBAdapter(this.getActivity());

			/*
			 * fetching the currently bought stocks
			 */
			String[] str_buy_stocks = adapter.fetchMyStockId("Buy",
					"trade_transactions");

			/*
			 * fetching the currently watched stocks
			 */
			String[] str_watch_stocks = adapter.fetchMyStockId("Buy",
					"trade_watchlist");

			Log.i("str_buy_stock", Arrays.deepToString(str_buy_stocks));
			/*
			 * the below for loop iterate for each arraylist value and within it
			 * iterates hashmap to get every key value pair, copies name, lot,
			 * id and range and generates a new price within the range
			 */
			for (HashMap<String, String> mp : arrList) {

				HashMap<String, String> newmp = new HashMap<String, String>();

				Iterator<Map.Entry<String, String>> it = mp.entrySet().iterator();
				// Both start empty for every map. The update below fires once both the id and the
				// price have been seen, whichever key comes first in the map's iteration order.
				String cur_stock_id = "";
				String newprice = "";
				while (it.hasNext()) {
					Map.Entry<String, String> pairs = it.next();

					if (pairs.getKey() == "stock_name") {
						newmp.put("stock_name", pairs.getValue().toString()); // same value for name
					} else if (pairs.getKey() == "stock_lot") {
						newmp.put("stock_lot", pairs.getValue().toString()); // same value for lot
					} else if (pairs.getKey() == "stock_id") {
						cur_stock_id = pairs.getValue().toString();
						newmp.put("stock_id", cur_stock_id); // same value for id
					} else if (pairs.getKey() == "stock_range") {
						newmp.put("stock_range", pairs.getValue().toString()); // same range value
						// The range is expected as "min-max", for example "100-120"; see
						// getrandom.
						String range = pairs.getValue().toString();
						Log.i("range", range);
						Log.i("cur_stock_id", cur_stock_id);

						/*
						 * function call to get new number within range
						 */
						newprice = getrandom(range);
						Log.i("newpriceval", newprice);
						newmp.put("stock_price", newprice); // putting new price
															// to map
					}

					/*
					 * this part of code checks if that stock id is in that
					 * particular list and if matches it will call update db
					 * function
					 */

					if (cur_stock_id != "" && newprice != "") {

						// for updating for chart in buy section
						if (checkifexists(str_buy_stocks, cur_stock_id)) {
							adapter.updateStock(cur_stock_id, newprice,
									"trade_transactions");
						}

						// for updating for chart in watchlist section
						if (checkifexists(str_watch_stocks, cur_stock_id)) {
							adapter.updateStock(cur_stock_id, newprice,
									"trade_watchlist");
						}
					}

					System.out.println(pairs.getKey() + " = "
							+ pairs.getValue());

					// Removing through the iterator empties the source map while it is copied.
					it.remove();

				}
				// A map with no "stock_range" entry is added without a "stock_price".
				newarrList.add(newmp); // adding map to array

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return newarrList;

	}

	/*
	 * function to check if that item exist in the array which is passed as
	 * arguement , if its available it will return true
	 */
	private boolean checkifexists(String[] items, String str) {

		// Returns true on the first case-insensitive match. An empty str never matches, and a null
		// str yields false because the exception is caught for each item.
		boolean status = false;

		for (String item : items) {

			Log.i("str", String.valueOf(str));
			Log.i("item", String.valueOf(item));
			try {
				if (str != "") {
					if (str.equalsIgnoreCase(item)) {
						status = true;
						break;
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}

		return status;
	}

	/*
	 * this method will split the range and get randomfloat value within range
	 * and then round it to 2 decimal and return the newvalue
	 */
	private String getrandom(String range) {
		// Splits on '-', so a bound written with a minus sign, or a range without '-', does not
		// parse. For example, "100-120" gives something like "113.47", with a point in every
		// locale.
		String[] rangeval = range.split("-");
		/* getting random float number */
		Float newprice = randFloat(Float.valueOf(rangeval[0]),
				Float.valueOf(rangeval[1]));

		/* rounding to 2 decimal */
		String strprice = String.format(Locale.US, "%.2f", newprice);
		return strprice;
	}

	/* random float generator */
	private Float randFloat(Float min, Float max) {

		Random rand = new Random();

		// nextFloat is in [0,1), so the result is in [min, max). With min 100, max 120 and a draw
		// of 0.25, the result is 100 + 0.25 * 20 = 105.0.
		float randomNum = rand.nextFloat() * (max - min) + min;

		return randomNum;
	}

	public void onDestroy() {
		super.onDestroy();
		handle.removeCallbacksAndMessages(null);
		Log.i("destroy", "destroy called");
		// Resets the stored refreshlimit each time the fragment is destroyed. commit writes
		// synchronously.
		HomeActivity.editor.putInt("refreshlimit", 0);
		HomeActivity.editor.commit();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("destroy", "pause called");
		// The same reset is applied whenever the fragment leaves the foreground.
		HomeActivity.editor.putInt("refreshlimit", 0);
		HomeActivity.editor.commit();
	}

}
