/*
 * Drives the buy and sell screen both through the home screens and directly, and checks what each
 * trade leaves behind: the balance in the shared preferences, the database rows, the expiry alarm
 * and the account figures. buyFirstStock takes the home list to a confirmed buy and is reused by
 * other tests. open starts the screen from known extras, so the price sums can be checked with
 * fixed numbers.
 */
package com.belvitec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvitec.adapters.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class BuyStocksTest {

	/** Buys the first listed stock from its row menu, in the given quantity; returns the screen. */
	static BuyStocks buyFirstStock(HomeActivity home, int quantity) throws Exception {
		// The overflow menu's first entry on a stock row opens the buy screen, which the test then
		// takes from home by its class.
		View row = Screens.list(home, R.id.list_stocks).getChildAt(0);
		Screens.pick(row.findViewById(R.id.iv_menu_overflow), 0);
		BuyStocks buy = Screens.next(home, BuyStocks.class);
		((Spinner) buy.findViewById(R.id.txt_buystock_number)).setSelection(quantity);
		// quantity is a spinner position, not a count. Idling lets the selection callback
		// recompute the total before OK is pressed.
		Screens.idle();
		buy.findViewById(R.id.buystock_ok).performClick();
		return buy;
	}

	@Test
	public void buyStoresTheTradeDebitsTheBalanceAndSetsTheAlarm() throws Exception {
		HomeActivity home = Screens.home();
		BuyStocks buy = buyFirstStock(home, 1);
		// The total is read after OK from the finishing screen, whose views still hold what it
		// charged. The expected debit therefore needs no knowledge of the premium or strike.
		float total = Float.parseFloat(Screens.text(buy, R.id.txt_buystock_total));

		assertTrue(buy.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("has been added to your stock list"));
		assertEquals(500000f - total, HomeActivity.pref.getFloat("playamount", 0), 0.01);
		AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
		// The buy schedules an alarm, the one AlarmReceiver answers to settle expiring trades.
		assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

		// My account shows the trade's value and the balance left; its My stocks lists the trade.
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_my_account));
		// The stock value is SQLite's sum of the stored totals: a whole total shows without ".0".
		assertEquals(total, Float.parseFloat(Screens.text(home, R.id.txt_myaccount_label2)), 0.01);
		// This is plain float concatenation, so a whole balance ends in ".0".
		assertEquals("₹ " + (500000f - total), Screens.text(home, R.id.txt_myaccount_label3));
		Screens.screen(home).findViewById(R.id.btn_mystock).performClick();
		ListView mine = Screens.list(home, R.id.list_mystocks);
		assertEquals(Screens.text(buy, R.id.txt_buystock_name),
				((TextView) mine.getChildAt(0).findViewById(R.id.mystockname)).getText().toString());
		assertEquals("100", ((TextView) mine.getChildAt(0).findViewById(R.id.mystocknumber)).getText().toString());
	}

	@Test
	public void buyAboveTheBalanceIsRefusedAndStoresNothing() throws Exception {
		HomeActivity home = Screens.home();
		// With only 10 left, OK must refuse the buy. The checks below show that nothing was
		// debited or stored.
		HomeActivity.editor.putFloat("playamount", 10f).commit();
		BuyStocks buy = buyFirstStock(home, 0);

		assertEquals("You do not have enough money to buy the stock", ShadowToast.getTextOfLatestToast());
		assertTrue(buy.isFinishing());
		assertEquals(10f, HomeActivity.pref.getFloat("playamount", 0), 0);
		assertTrue(new DBAdapter(home).fetchMyStocks("Buy").isEmpty());
	}

	@Test
	public void sellCreditsTheSaleAndMovesTheTradeToTransactions() throws Exception {
		HomeActivity home = Screens.home();
		buyFirstStock(home, 0);
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_my_account));
		Screens.screen(home).findViewById(R.id.btn_mystock).performClick();
		View row = Screens.list(home, R.id.list_mystocks).getChildAt(0);
		// The balance is taken before the sell screen opens, so the later difference is the sale
		// alone.
		float before = HomeActivity.pref.getFloat("playamount", 0);

		Screens.pick(row.findViewById(R.id.iv_menu_overflow_mystock), 0);
		BuyStocks sell = Screens.next(home, BuyStocks.class);
		assertEquals("Sell Stock", Screens.text(sell, R.id.buystock_heading));
		// The profit line reads "profit N %" or "loss N %". Its first word decides which account
		// counter must rise and how the transaction row begins.
		String pl = Screens.text(sell, R.id.txt_buy_stock_profit).split(" ")[0];
		float sale = Float.parseFloat(Screens.text(sell, R.id.txt_buystock_total));
		sell.findViewById(R.id.buystock_ok).performClick();

		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Stock has been sold"));
		assertEquals(before + sale, HomeActivity.pref.getFloat("playamount", 0), 0.01);
		Screens.screen(home).findViewById(R.id.btn_mystock).performClick();
		assertEquals(View.VISIBLE, Screens.screen(home).findViewById(R.id.txt_nomystocks).getVisibility());

		// My account counts the closed trade; its button lists it in the transactions.
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_my_account));
		assertEquals("1", Screens.text(home, R.id.txt_myaccount_label5));
		assertEquals(pl.equals("profit") ? "1" : "0", Screens.text(home, R.id.txt_myaccount_label6));
		assertEquals(pl.equals("loss") ? "1" : "0", Screens.text(home, R.id.txt_myaccount_label7));
		Screens.screen(home).findViewById(R.id.btnMyAccount).performClick();
		ListView trans = Screens.list(home, R.id.list_mytrans);
		assertEquals(1, trans.getAdapter().getCount());
		assertTrue(((TextView) trans.getChildAt(0).findViewById(R.id.tv_stock_pl)).getText().toString().startsWith(pl));
	}

	/**
	 * Starts the screen directly for a stock priced 100, with lot 10 and strikes 90 and 110.
	 * Extras come as key, value pairs that add to or replace these defaults, so an odd count
	 * throws.
	 */
	static BuyStocks open(String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyStocks.class)
				.putExtra("stock_id", "1").putExtra("stock_name", "Test").putExtra("stock_price", "100")
				.putExtra("stock_lot", "10").putExtra("stock_range", "90-110");
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		BuyStocks screen = Robolectric.buildActivity(BuyStocks.class, intent).setup().get();
		Screens.idle();
		return screen;
	}

	@Test
	public void expiryOffersUpToThreeThursdaysOfThisMonthElseOfTheNext() {
		// Each list starts with a comma and writes the month unpadded and the day padded. From a
		// month's first day, the next three Thursdays are offered. On a month's last day that is a
		// Thursday, only that day is left, and no date from the next month is added. Once no
		// Thursday remains, the next month's first three follow, even across a year's end.
		assertEquals(",2026-12-03,2026-12-10,2026-12-17",
				BuyStocks.getExpiry(new GregorianCalendar(2026, Calendar.DECEMBER, 1)));
		assertEquals(",2026-12-31", BuyStocks.getExpiry(new GregorianCalendar(2026, Calendar.DECEMBER, 31)));
		assertEquals(",2026-2-05,2026-2-12,2026-2-19",
				BuyStocks.getExpiry(new GregorianCalendar(2026, Calendar.JANUARY, 30)));
		assertEquals(",2026-1-01,2026-1-08,2026-1-15",
				BuyStocks.getExpiry(new GregorianCalendar(2025, Calendar.DECEMBER, 26)));
	}

	@Test
	public void buyTotalIsPremiumTimesQuantityTimesStrike() {
		// Range 90-110 gives the two strike buttons, and 220.0 is the first total, with the 110
		// strike in effect.
		BuyStocks buy = open("trade_type", "Buy");
		assertEquals("90.0", Screens.text(buy, R.id.rb_negative_strike));
		assertEquals("110.0", Screens.text(buy, R.id.rb_positive_strike));
		assertEquals("220.0", Screens.text(buy, R.id.txt_buystock_total));

		// Late in a month fewer than three Thursdays remain: offer those of a month that has three.
		Spinner expiry = (Spinner) buy.findViewById(R.id.spin_buy_stock_expiry);
		expiry.setAdapter(new ArrayAdapter<String>(buy, android.R.layout.simple_spinner_item,
				BuyStocks.getExpiry(new GregorianCalendar(2026, Calendar.DECEMBER, 1)).substring(1).split(",")));
		// The third Thursday's premium of 10.0 brings the total at the 110 strike to 110.0.
		expiry.setSelection(2);
		Screens.idle();
		assertEquals("10.0", Screens.text(buy, R.id.txt_buy_stock_premium));
		assertEquals("110.0", Screens.text(buy, R.id.txt_buystock_total));

		buy.findViewById(R.id.rb_negative_strike).performClick();
		assertEquals("90.0", Screens.text(buy, R.id.txt_buystock_total));
		// A new quantity keeps the chosen strike.
		((Spinner) buy.findViewById(R.id.txt_buystock_number)).setSelection(1);
		Screens.idle();
		// The second quantity entry doubles the total at the 90 strike, from 90.0 to 180.0.
		assertEquals("180.0", Screens.text(buy, R.id.txt_buystock_total));
	}

	@Test
	public void sellShowsProfitOrLossAndItsPercentForTheChosenStrike() {
		// stock_price_total, what the held trade cost, sits at index 9 so that the last case can
		// change it.
		String[] sell = { "trade_type", "Sell", "stock_new_price", "100", "stock_premium", "20.0",
				"trans_id", "1234567", "stock_price_total", "300" };
		BuyStocks loss = open(sell);
		assertEquals("220.0", Screens.text(loss, R.id.txt_buystock_total));
		// A 220.0 sale against a cost of 300 is a loss of 80, or 26.7 %, shown as 27 %.
		assertEquals("loss 27 %", Screens.text(loss, R.id.txt_buy_stock_profit));
		loss.findViewById(R.id.rb_negative_strike).performClick();
		// The 90 strike lowers the sale, so the loss grows to 40 %, which is 120 of 300.
		assertEquals("loss 40 %", Screens.text(loss, R.id.txt_buy_stock_profit));

		sell[9] = "200";
		// Against a cost of 200, the same 220.0 sale is a profit of 20, or 10 %.
		assertEquals("profit 10 %", Screens.text(open(sell), R.id.txt_buy_stock_profit));
	}
}
