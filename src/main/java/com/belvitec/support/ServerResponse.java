/*
 * Reads a stock JSON asset, caches its text through HomeActivity's shared editor, and turns it
 * into a list of row maps with randomly drawn prices. parseString expects an array whose first
 * object maps stock names to lots and whose second object maps the same names to "min-max" ranges.
 * Each stock gets a 1-based id in key order, and rows with that id in the transaction and
 * watchlist tables are updated to the new price. Most exceptions are swallowed, so callers get
 * null or a shorter list instead.
 */
package com.belvitec.support;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belvitec.HomeActivity;
import com.belvitec.adapters.DBAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerResponse {
	/**
	 * Returns a reader over the asset, or null if it cannot be opened; the caller must close it.
	 */
	public Reader loadJSONReaderFromAsset(Activity act, String fname) {
		Reader jsonreader = null;

		try {
			InputStream is = act.getAssets().open(fname);
			jsonreader = new InputStreamReader(is);
		} catch (Exception e) {
		}

		return jsonreader;
	}

	public String loadJSONStringFromAsset(Activity act, String fname) {
		String json = null;
		try {

			// If the asset cannot be opened, this returns null. A failure later in reading returns
			// json as far as it was set, which may still be null.
			InputStream is = act.getAssets().open(fname);

			try {
				final int SBUFFER_SIZE = 8; // The size of the BufferedReader buffer
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"), SBUFFER_SIZE);
				StringBuilder sb = new StringBuilder();
				String line = null;
				// readLine drops line endings, so a newline is added back after each line;
				// non-empty text always ends in one.
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				json = sb.toString();

				// Only non-empty text replaces the cached "stockjson" value, but commit runs
				// either way.
				if (!json.isEmpty()) {
					HomeActivity.editor.putString(
							"stockjson", json);
				}

				HomeActivity.editor.commit();

			} catch (Exception e) {
			}

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}

	public ArrayList<HashMap<String, String>> parseString(String line,
			Context context) {
		ArrayList<HashMap<String, String>> arrList = new ArrayList<HashMap<String, String>>();

		try {
			JSONArray ja = new JSONArray(line);
			// Index 0 holds the lots and index 1 holds the ranges. If a name is missing from the
			// ranges, getString throws and the loop ends, keeping the rows added so far.
			JSONObject stock_lots = (JSONObject) ja.get(0);
			JSONObject stock_ranges = (JSONObject) ja.get(1);

			DBAdapter adapter = new DBAdapter(context);
			String[] str_buy_stocks = adapter.fetchMyStockId(
					"Buy", "trade_transactions");
			String[] str_watch_stocks = adapter.fetchMyStockId(
					"Buy", "trade_watchlist");

			Log.i("str_buy_stock", Arrays.deepToString(str_buy_stocks));
			Iterator<String> iter = stock_lots.keys();
			Integer stock_counter = 1;
			while (iter.hasNext()) {
				HashMap<String, String> map = new HashMap<String, String>();
				String key = iter.next();
				String value = stock_lots.getString(key);
				String range = stock_ranges.getString(key);

				// Ids follow key iteration order, so the third key gets "3".
				map.put("stock_id", String.valueOf(stock_counter));
				map.put("stock_name", key);
				map.put("stock_lot", value);
				map.put("stock_range", range);

				String price = getrandom(range);
				map.put("stock_price", price);
				arrList.add(map);

				// The fresh price is written into each table whose stored ids include this one.
				if (checkifexists(str_buy_stocks,
						String.valueOf(stock_counter))) {
					adapter.updateStock(String.valueOf(stock_counter), price,
							"trade_transactions");
				}
				if (checkifexists(str_watch_stocks,
						String.valueOf(stock_counter))) {
					adapter.updateStock(String.valueOf(stock_counter), price,
							"trade_watchlist");
				}

				stock_counter++;

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return arrList;

	}

	/**
	 * Case-insensitive linear scan that stops at the first match and returns false for an empty
	 * array.
	 */
	private boolean checkifexists(String[] items, String value) {
		boolean contains = false;

		for (String item : items) {

			Log.i("str", value + "");
			Log.i("item", item + "");

			try {

				if (value != "" && value.equalsIgnoreCase(item)) {

					contains = true;
					return contains;
				}

			}

			catch (NullPointerException e) {
				e.printStackTrace();
			}
		}

		return contains;

	}

	/**
	 * range must be "min-max" with non-negative bounds, since "-" is the separator. For example,
	 * "10-20" could give "14.37", with a point in every locale.
	 */
	public String getrandom(String range) {

		// A range without a second bound throws ArrayIndexOutOfBoundsException, which parseString
		// does not catch.
		String[] rangeval = range.split("-");

		Float newprice = randFloat(Float.valueOf(rangeval[0]),
				Float.valueOf(rangeval[1]));

		String strprice = String.format(Locale.US, "%.2f", newprice);
		return strprice;

	}

	public Float randFloat(Float min, Float max) {

		// A new Random is created on every call.
		Random rand = new Random();

		// nextFloat lies in [0,1), so with min 10, max 20 and a draw of 0.5 the result is 15.
		float randomNum = rand.nextFloat() * (max - min) + min;

		return randomNum;

	}

}
