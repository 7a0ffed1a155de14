/*
 * Shows the stock list narrowed by the "search" argument, which is passed to
 * SearchStockListAdapter. Rows come from JSON cached in HomeActivity.pref under "stockjson" and
 * parsed by ServerResponse. When nothing is cached, StockHelper loads "stocks.json" and hands the
 * rows back through onSuccess. On the cached path, a Handler runs a refresh every 50 seconds:
 * refreshList gives each row a new random stock_price from its stock_range and the adapter is
 * rebuilt. onDestroy removes the pending refresh.
 */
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
import com.belvitec.adapters.SearchStockListAdapter;
import com.belvitec.helpers.StockHelper;
import com.belvitec.support.ServerResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Implements StockHelperInterface so the helper can return fetched rows through onSuccess.
 */
public class SearchStockFragment extends Fragment implements StockHelper.StockHelperInterface
{
	private StockHelper helper;
	private SearchStockListAdapter adapter;
	private ListView lv;
	private String strSearch;
	/**
	 * result holds the rows last bound; each timed refresh replaces it with newList.
	 */
	private ArrayList<HashMap<String, String>> result,newList;
	// runs the timed refresh until the fragment is destroyed
	private final Handler handle = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The fragment must be created with arguments holding "search". That value is the filter
		// the adapter applies to the stock names.
		strSearch = this.getArguments().getString("search");
		Log.e("strSearch", "" + strSearch);
		View rootView = inflater.inflate(R.layout.stocklist, container, false);
		helper = new StockHelper();
		helper.setStockHelperInterface(this);
		lv = (ListView) rootView.findViewById(R.id.list_stocks);

		// The cached value decides the path: stored JSON is parsed here, while the empty default
		// leads to a download.
		String stockjson = HomeActivity.pref.getString("stockjson", "");

		if (stockjson != "")
		{
			ServerResponse response = new ServerResponse();
			result = response.parseString(stockjson, getActivity());
			adapter = new SearchStockListAdapter(getActivity(), result,strSearch);
			lv.setAdapter(adapter);

			// periodically re-filter the list and assign new random prices
			handle.postDelayed(new Runnable() {
				@Override
				public void run() {
					// refreshList empties the maps in result as it reads them, so result must be
					// swapped for newList afterwards; the next tick reads these copies.
					newList = refreshList(result);
					adapter = new SearchStockListAdapter(getActivity(), newList,strSearch);
					lv.setAdapter(adapter);
					result = newList;
					// Reposting from inside run keeps the refresh going every 50 seconds until
					// onDestroy clears the handler.
					handle.postDelayed(this, 50*1000);
				}
			}, 50*1000);
		}
		else
		{
			// No cache: rows arrive later through onSuccess, and no timed refresh is scheduled on
			// this path.
			helper.getStocks(getActivity(), "stocks.json", getActivity());
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A null token removes every pending runnable and message on this handler, which stops the
		// refresh loop.
		handle.removeCallbacksAndMessages(null);
	}

	@Override
	public void onSuccess(ArrayList<HashMap<String, String>> result)
	{
		// Binds the delivered rows with the same search filter; the field result is not set here.
		adapter = new SearchStockListAdapter(getActivity(), result,strSearch);
		lv.setAdapter(adapter);
	}

	/**
	 * Every input row yields a whole copy of its map, with a new random stock_price drawn from its
	 * stock_range; the adapter picks the rows that match. The input maps are emptied as they are
	 * read.
	 */
	public ArrayList<HashMap<String, String>> refreshList(ArrayList<HashMap<String, String>> arrList){
		ArrayList<HashMap<String,String>> newarrList =new ArrayList<HashMap<String,String>>();
		for(HashMap<String,String> mp : arrList){
			HashMap<String,String> newmp = new HashMap<String,String>();
			Iterator<Map.Entry<String, String>> it = mp.entrySet().iterator();
			while(it.hasNext()){
				
				
				Map.Entry<String, String> pairs = it.next();
					// Only stock_name, stock_lot, stock_id and stock_range are copied; any other
					// key, including the old stock_price, is left out, and stock_price is computed
					// anew below.
					if(pairs.getKey()=="stock_name")
					{
						newmp.put("stock_name",pairs.getValue().toString());
					}
					else if(pairs.getKey()=="stock_lot")
					{
						newmp.put("stock_lot",pairs.getValue().toString());
					}
					else if(pairs.getKey()=="stock_id")
					{
						newmp.put("stock_id",pairs.getValue().toString());
					}
					else if(pairs.getKey()=="stock_range"){
						newmp.put("stock_range",pairs.getValue().toString());
						String range = pairs.getValue().toString();
						Log.i("range", range);
						// For a range of "10-20" the new price falls between 10.00 and 20.00,
						// formatted to two decimals.
						String newprice = getrandom(range);
						Log.i("newpriceval", newprice);
						newmp.put("stock_price", newprice);
					}
					System.out.println(pairs.getKey() + " = " + pairs.getValue());
					it.remove(); // avoids a ConcurrentModificationException
								
				
			}
			newarrList.add(newmp);
		}
		return newarrList;
	}
	private String getrandom(String range){
		// The range must be two numbers joined by "-", as in "12.5-15", which gives 12.5 and 15;
		// with no "-" there is no second element and the index lookup throws.
		String[] rangeval = range.split("-");
		
		Float newprice = randFloat(Float.valueOf(rangeval[0]),Float.valueOf(rangeval[1]));
		// Locale.US keeps a dot as the decimal separator, so 12.3456 becomes "12.35".
		String strprice = String.format(Locale.US, "%.2f", newprice);
		return strprice;
	}
	
	private Float randFloat(Float min, Float max) {
		 
		Random rand = new Random();
		// nextFloat lies in [0, 1), so for min 10, max 20 and a draw of 0.25 the result is 10 + 10
		// * 0.25 = 12.5.
		Float randomNum = min + (max -min) *rand.nextFloat();
		return randomNum;
	}
}
