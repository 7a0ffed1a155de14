/*
 * Drives the watchlist through the UI. watch picks item 2 from a home row's overflow menu, and
 * openWatchlist reaches the watchlist list through the account screen's button. The tests cover
 * three cases. A second add of the same stock toasts "already added" and stores it once. Delete
 * with nothing ticked toasts, both before and after the ticked rows are removed and the empty text
 * shows. Buying from a watchlist row opens BuyStocks for that stock and stores a Buy trade.
 */
package com.belvitec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.belvitec.adapters.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WatchlistTest {

	/** Adds the listed stock at the given row to the watchlist from its menu. */
	static void watch(HomeActivity home, int row) throws Exception {
		View item = Screens.list(home, R.id.list_stocks).getChildAt(row);
		// Item 2 of the row's menu adds to the watchlist.
		Screens.pick(item.findViewById(R.id.iv_menu_overflow), 2);
	}

	static ListView openWatchlist(HomeActivity home) throws Exception {
		// Selecting the account action replaces the shown fragment; Screens.screen then returns
		// the new fragment's view, so the button is searched there.
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_my_account));
		Screens.screen(home).findViewById(R.id.btn_mywatchlist).performClick();
		return Screens.list(home, R.id.list_mywatchlist);
	}

	@Test
	public void addingAStockTwiceSaysItIsAlreadyAdded() throws Exception {
		HomeActivity home = Screens.home();
		watch(home, 0);
		// The exact text, with two spaces after the name, is compared, so any change to the
		// message wording or spacing fails.
		assertEquals("Tata Motors  has been added to your watchlist", ShadowToast.getTextOfLatestToast());
		watch(home, 0);
		assertEquals("Tata Motors  already added to your watchlist", ShadowToast.getTextOfLatestToast());
		// The duplicate add stores nothing more.
		assertEquals(1, new DBAdapter(home).fetchMyWatchlist().size());
	}

	@Test
	public void tickedRowsAreDeletedAndDeletingNoneToasts() throws Exception {
		HomeActivity home = Screens.home();
		watch(home, 0);
		watch(home, 1);
		ListView rows = openWatchlist(home);
		// Looked up once and clicked three times.
		View delete = Screens.screen(home).findViewById(R.id.btn_delete);
		delete.performClick();
		assertEquals("Choose atleast one item to delete", ShadowToast.getTextOfLatestToast());

		// Ticks the boxes of both watched stocks.
		rows.getChildAt(0).findViewById(R.id.chk_box_delete).performClick();
		rows.getChildAt(1).findViewById(R.id.chk_box_delete).performClick();
		delete.performClick();
		assertEquals(View.VISIBLE, Screens.screen(home).findViewById(R.id.txt_nomywatchlist).getVisibility());
		assertTrue(new DBAdapter(home).fetchMyWatchlist().isEmpty());

		// Clears recorded toasts so that the last check sees a toast from this third click, not
		// the earlier one.
		ShadowToast.reset();
		delete.performClick();
		assertEquals("Choose atleast one item to delete", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyFromAWatchlistRowStoresTheTrade() throws Exception {
		HomeActivity home = Screens.home();
		// Row 1 of the home list; the check below expects it to be Infosys.
		watch(home, 1);
		ListView rows = openWatchlist(home);
		// Item 0 of the only watchlist row's menu.
		Screens.pick(rows.getChildAt(0).findViewById(R.id.iv_menu_overflow), 0);
		BuyStocks buy = Screens.next(home, BuyStocks.class);
		assertEquals("Infosys", Screens.text(buy, R.id.txt_buystock_name));
		buy.findViewById(R.id.buystock_ok).performClick();
		// The stored quantity of the bought trade is expected as "25".
		assertEquals("25", new DBAdapter(home).fetchMyStocks("Buy").get(0).get("stock_no"));
	}
}
