/*
 * Shows a list of stocks. On creation it registers this activity with a new StockHelper and asks
 * it to load stocks.json. When the rows arrive through onSuccess, they are wrapped in a
 * StockListAdapter and shown in the list view.
 */
package com.belvitec;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.belvitec.adapters.StockListAdapter;
import com.belvitec.helpers.StockHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class FindStocks extends Activity implements StockHelper.StockHelperInterface {
	private ListView lv;
	private StockHelper Helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stocklist);
		Helper=new StockHelper();
		Helper.setStockHelperInterface(this);
		// The list view is looked up before the load starts, because onSuccess sets its adapter on
		// it.
		lv = (ListView) findViewById(R.id.list_stocks);
		// the loaded stock list comes back through onSuccess
		Helper.getStocks(this, "stocks.json",this);
		Log.i("stock", "start");
	}

	@Override
	public void onSuccess(ArrayList<HashMap<String, String>> stockList) {
		// Each row is a map of string fields; the adapter gets the list exactly as the helper
		// delivered it.
		StockListAdapter adapter = new StockListAdapter(this, stockList);
		
		lv.setAdapter(adapter);
		
	}

}
