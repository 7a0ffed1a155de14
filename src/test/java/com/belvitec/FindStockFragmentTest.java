/*
 * Checks the stock list against stocks.json, whose first object maps each name to its lot and
 * whose second maps each name to a low-high price range. Both the home list and the FindStocks
 * screen are checked. The home list's timed refresh is followed through to the prices stored for
 * watched and held stocks.
 */
package com.belvitec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitec.adapters.DBAdapter;
import com.belvitec.fragments.MyAccountsFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class FindStockFragmentTest {

	static String cell(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	/** Checks each row against stocks.json: name and lot as given, price inside the range. */
	static void assertRowsWhole(ListView list, String json) throws Exception {
		// Each shown name must have a lot and a range in the JSON, or getString throws and the
		// test fails.
		JSONObject lots = new JSONArray(json).getJSONObject(0);
		JSONObject ranges = new JSONArray(json).getJSONObject(1);
		// Only rows laid out as children are checked, not every adapter item.
		for (int i = 0; i < list.getChildCount(); i++) {
			String name = cell(list, i, R.id.stockname);
			assertEquals(lots.getString(name), cell(list, i, R.id.stocklot));
			String[] range = ranges.getString(name).split("-");
			// The price text carries a two-character prefix before the number.
			float price = Float.parseFloat(cell(list, i, R.id.stockprice).substring(2));
			assertTrue(name + " " + price, price >= Float.parseFloat(range[0]) && price <= Float.parseFloat(range[1]));
		}
	}

	static void assertListsTheStocks(ListView list, String json) throws Exception {
		assertEquals(new JSONArray(json).getJSONObject(0).length(), list.getAdapter().getCount());
		assertRowsWhole(list, json);
	}

	@Test
	public void listsEveryStockAndCachesTheJson() throws Exception {
		HomeActivity home = Screens.home();
		// Loading the list leaves the JSON cached under stockjson in the shared preferences.
		String json = HomeActivity.pref.getString("stockjson", "");
		assertListsTheStocks(Screens.list(home, R.id.list_stocks), json);
	}

	@Test
	public void timedRefreshGivesNewPricesToTheListAndToHeldAndWatchedStocks() throws Exception {
		HomeActivity home = Screens.home();
		// Watching and buying the first stock puts a copy of its price in the watchlist and in the
		// trades.
		WatchlistTest.watch(home, 0);
		BuyStocksTest.buyFirstStock(home, 0);
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_find_stocks));
		Object before = Screens.list(home, R.id.list_stocks).getAdapter();

		// Advancing the main looper by a minute lets the list's timed refresh run, and a new
		// adapter shows that it reloaded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		ListView list = Screens.list(home, R.id.list_stocks);
		assertNotSame(before, list.getAdapter());
		assertListsTheStocks(list, HomeActivity.pref.getString("stockjson", ""));
		String price = cell(list, 0, R.id.stockprice).substring(2);
		DBAdapter db = new DBAdapter(home);
		// Row 0 is the stock that was watched and bought, so both stored prices must now equal its
		// refreshed price.
		assertEquals(price, db.fetchMyWatchlist().get(0).get("stock_price"));
		assertEquals(price, db.fetchMyStocks("Buy").get(0).get("stock_new_price"));
	}

	@Test
	public void leavingTheListStopsItsRefresh() throws Exception {
		HomeActivity home = Screens.home();
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_find_stocks));
		Screens.list(home, R.id.list_stocks);
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_my_account));
		// A minute after leaving the list, the account screen is still the one shown, so no
		// refresh put the list back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(Screens.shown(home) instanceof MyAccountsFragment);
	}

	@Test
	public void findStocksScreenListsTheStocksThroughStockHelper() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, FindStocks.class);
		// The screen must be declared in the manifest for this to resolve.
		assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
		FindStocks screen = Robolectric.buildActivity(FindStocks.class, intent).setup().get();
		// The \A delimiter makes the whole asset a single token.
		Scanner json = new Scanner(app.getAssets().open("stocks.json")).useDelimiter("\\A");
		assertListsTheStocks(Screens.list(screen, R.id.list_stocks), json.next());
	}
}
