/*
 * Tests how DBAdapter settles trades at expiry. The first test stores two Buy trades, only one of
 * them expiring today in the date format the app writes. It then sends a broadcast to
 * AlarmReceiver and expects only that trade to leave the open Buy list and become one transaction.
 * The second test calls updateStockOnExpiry directly under a default locale that writes decimal
 * commas. It checks the Sell rows, profit and loss rows, counts, the value still open and the
 * per-transaction prices, and finally that a second call settles nothing. The locale is restored
 * in finally so that later tests in the same JVM keep the original one.
 */
package com.belvitec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.belvitec.adapters.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettlementTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void theAlarmSettlesTheTradesExpiringToday() throws Exception {
		DBAdapter db = new DBAdapter(app);
		// Stored as BuyStocks stores a buy: the expiry as getExpiry writes it.
		String today = new SimpleDateFormat("yyyy-M-dd").format(new Date());
		// Tata Motors expires today and must settle; Infosys, expiring in 2099, must stay open.
		db.insertStock("1", "Tata Motors", "50", "450.00", "4500.0", "Buy", "1111111", "400-480", today, 20.0);
		db.insertStock("2", "Infosys", "25", "1450.00", "7250.0", "Buy", "2222222", "1400-1550", "2099-1-01", 20.0);

		// An explicit intent for AlarmReceiver; Screens.idle runs the main looper so the receiver
		// has finished before the checks.
		app.sendBroadcast(new Intent(app, AlarmReceiver.class));
		Screens.idle();

		ArrayList<HashMap<String, String>> open = db.fetchMyStocks("Buy");
		assertEquals(1, open.size());
		assertEquals("Infosys", open.get(0).get("stock_name"));
		// Counts come back as strings.
		assertEquals("1", db.getTotalTransaction());
		assertEquals("Tata Motors", db.fetchAllMyTransaction().get(0).get("stock_name"));
	}

	@Test
	public void expiryWritesASellAndAProfitOrLossRowAndClosesThePosition() throws Exception {
		Locale locale = Locale.getDefault();
		// A locale that writes decimals with a comma.
		Locale.setDefault(Locale.GERMANY);
		try {
			DBAdapter db = new DBAdapter(app);
			// Three trades of one stock. A range of one price sells 10 at 10 = 100: against 80 a
			// 25% profit, against 125 a 20% loss.
			db.insertStock("1", "A", "10", "10", "80", "Buy", "1000001", "10-10", "2026-12-17", 20.0);
			// Against a cost of 125, the same sale for 100 is 25 below it: 25 / 125 = 20% loss.
			db.insertStock("1", "A", "10", "10", "125", "Buy", "1000002", "10-10", "2026-12-17", 20.0);
			// Expires a week later, so it must remain open, carrying its value of 100.
			db.insertStock("1", "A", "10", "10", "100", "Buy", "1000003", "10-10", "2026-12-24", 20.0);

			// updateStockOnExpiry is expected to return "1" here and "0" on the repeat call below.
			assertEquals("1", db.updateStockOnExpiry("2026-12-17"));

			// One Sell row per settled trade, both with stock id "1".
			assertEquals(Arrays.asList("1", "1"), Arrays.asList(db.fetchMyStockId("Sell", "trade_transactions")));
			ArrayList<HashMap<String, String>> pl = db.fetchProfitLoss();
			assertEquals(2, pl.size());
			// contains uses HashMap.equals, so each fetched row must hold exactly these two keys,
			// and the percent must read "25" with no German "25,0" form.
			assertTrue(pl.toString(), pl.contains(row("profit", "25")));
			assertTrue(pl.toString(), pl.contains(row("loss", "20")));
			assertEquals("1", db.getTotalProfitTransaction());
			assertEquals("1", db.getTotalLossTransaction());
			ArrayList<HashMap<String, String>> open = db.fetchMyStocks("Buy");
			assertEquals(1, open.size());
			assertEquals("1000003", open.get(0).get("trans_id"));
			// Only trade 1000003 is left open, so the open value is its 100.
			assertEquals("100", db.getStockValue());
			// One transaction a closed trade, with its own buy and sale price.
			ArrayList<HashMap<String, String>> trans = db.fetchAllMyTransaction();
			assertEquals(2, trans.size());
			for (HashMap<String, String> t : trans) {
				// Float.parseFloat accepts only a dot as the decimal sign, so a price written with
				// the German comma fails here.
				assertEquals(10f, Float.parseFloat(t.get("cp")), 0);
				assertEquals(10f, Float.parseFloat(t.get("sp")), 0);
			}

			// Settled trades are not settled again.
			assertEquals("0", db.updateStockOnExpiry("2026-12-17"));
			// The repeat call adds no profit or loss rows.
			assertEquals(2, db.fetchProfitLoss().size());
		} finally {
			Locale.setDefault(locale);
		}
	}

	/**
	 * The expected profit or loss row, with only its two keys.
	 */
	private static HashMap<String, String> row(String pl, String percent) {
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("stock_pl", pl);
		row.put("stock_pl_percent", percent);
		return row;
	}
}
