/*
 * Loads the stock list from a bundled JSON asset off the main thread and hands it to a registered
 * callback. setStockHelperInterface must be called before a load finishes, because onPostExecute
 * calls the callback directly. A spinner dialog stays on screen for the whole load.
 */
package com.belvitec.helpers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.belvitec.R;
import com.belvitec.support.ServerResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class StockHelper {

	/**
	 * Set by setStockHelperInterface and used only once a load completes.
	 */
	StockHelperInterface stockinterface;

	// Callback for the loaded stocks
	public interface StockHelperInterface {
		public void onSuccess(ArrayList<HashMap<String, String>> stocks);
	}

	public void setStockHelperInterface(StockHelperInterface stockInterface) {
		this.stockinterface = stockInterface;
	}

	public void getStocks(final Activity act, final String fname,
			final Context context) {

		// Each getStocks call starts a fresh task. The dialog is created and shown on the main
		// thread before loading, and it is dismissed there once the result arrives.
		new AsyncTask<Void, Void, ArrayList<HashMap<String, String>>>() {

			ArrayList<HashMap<String, String>> stocks;
			ServerResponse server = new ServerResponse();
			ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(act);
				dialog.setProgressStyle(
						ProgressDialog.STYLE_SPINNER);
				dialog.setMessage(act.getString(R.string.wait));
				dialog.show();
			}

			@Override
			protected ArrayList<HashMap<String, String>> doInBackground(
					Void... params) {

				Log.i("stocksjson", "beforejson");
				String json = server.loadJSONStringFromAsset(
						act, fname);
				Log.i("stocksjson", json + "");
				// parseString catches JSON errors and returns the rows it had built up to that
				// point, so onSuccess may receive a partial or empty list.
				stocks = server.parseString(json, context);
				Log.i("stocks", stocks + "");

				return stocks;
			}

			@Override
			protected void onPostExecute(
					ArrayList<HashMap<String, String>> stocks) {
				dialog.dismiss();
				stockinterface.onSuccess(stocks);
			}
		}.execute();

	}

}
