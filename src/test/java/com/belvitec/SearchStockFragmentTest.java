/*
 * Checks that searching the home screen's stock list keeps showing only the matching stocks, both
 * right after the query and after the screen's refresh. Typing "o" into the SearchView filters the
 * list. Advancing the main looper 50 s lets any delayed refresh run, and the rows are then checked
 * again against the stock JSON saved before the search. The second test leaves for the account
 * screen and expects the list's adapter to be the very same object after that wait.
 */
package com.belvitec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.widget.ListView;

import com.belvitec.adapters.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchStockFragmentTest {

	/**
	 * Expects exactly three rows in the order Tata Motors, Infosys, Wipro, then hands the list and
	 * the earlier JSON to FindStockFragmentTest.assertRowsWhole.
	 */
	static void assertOnlyMatchingRowsWhole(ListView list, String json) throws Exception {
		assertEquals(3, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(new String[] { "Tata Motors", "Infosys", "Wipro" }[i],
					FindStockFragmentTest.cell(list, i, R.id.stockname));
		}
		FindStockFragmentTest.assertRowsWhole(list, json);
	}

	@Test
	public void searchListsOnlyMatchingStocksBeforeAndAfterTheRefreshAndBuysFromThem() throws Exception {
		HomeActivity home = Screens.home();
		// Captured once before searching, so both checks compare against the same snapshot.
		String json = HomeActivity.pref.getString("stockjson", "");
		// The SearchView is found from the decor view, because Screens.screen would return only
		// the fragment's view; true submits the query.
		Screens.find(home.getWindow().getDecorView(), SearchView.class).setQuery("o", true);
		assertOnlyMatchingRowsWhole(Screens.list(home, R.id.list_stocks), json);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
		ListView list = Screens.list(home, R.id.list_stocks);
		assertOnlyMatchingRowsWhole(list, json);

		// Row 1 is Infosys, by the order asserted above.
		Screens.pick(list.getChildAt(1).findViewById(R.id.iv_menu_overflow), 0);
		BuyStocks buy = Screens.next(home, BuyStocks.class);
		buy.findViewById(R.id.buystock_ok).performClick();
		// The stored trade must be the tapped row's stock, so the filtered position still maps to
		// the right stock after the refresh.
		assertEquals("Infosys", new DBAdapter(home).fetchMyStocks("Buy").get(0).get("stock_name"));
	}

	@Test
	public void leavingTheSearchStopsItsRefresh() throws Exception {
		HomeActivity home = Screens.home();
		Screens.find(home.getWindow().getDecorView(), SearchView.class).setQuery("o", true);
		ListView list = Screens.list(home, R.id.list_stocks);
		Object shown = list.getAdapter();
		// assertSame compares by identity, so any new adapter set during the 50 s wait fails the
		// test.
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_my_account));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
		assertSame(shown, list.getAdapter());
	}
}
