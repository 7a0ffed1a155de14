/*
 * Keeps a simulated trading portfolio in a local SQLite database with three tables: transactions,
 * a watchlist, and profit/loss results. Each database method opens a handle through the helper,
 * runs one query or write, closes the cursor and handle, and returns a "1"/"0" string or rows
 * copied into lists of string maps keyed by column name. A trade stays open while its trans_id has
 * no row in the profit/loss table. Writing that row through insertProfit, directly or from
 * updateStockOnExpiry, closes the trade, so several queries filter with NOT IN on trans_id.
 */
package com.belvitec.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvitec.helpers.DatabaseHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class DBAdapter
{
	/**
	 * Created once in the constructor. Every method gets its SQLiteDatabase from openDB on this
	 * helper.
	 */
	private DatabaseHelper DBHelper; 
	/**
	 * Copied from the helper's static DB_NEWPATH when the adapter is built.
	 */
	private String DBPath;
	/**
	 * The table names are concatenated straight into SQL text, so they must stay plain
	 * identifiers.
	 */
	private String table_transactions = "trade_transactions";
	private String table_watchlist = "trade_watchlist";
	private String table_profitloss = "trade_profitloss";

	/**
	 * Shared result string for the write methods. It becomes "1" once the write call returns,
	 * without checking the insert's row id. It becomes "0" when insertWatchlist finds a duplicate
	 * or updateStockOnExpiry finds no rows.
	 */
	private String flag = "0";
	/**
	 * Held as a field only while insertWatchlist runs. That method closes it before returning.
	 */
	private Cursor curFav;
	
	/**
	 * CreateDatabase may throw IOException, and the constructor passes it on, so no adapter exists
	 * if setup fails.
	 */
	public DBAdapter(Context context) throws IOException{
		
		DBHelper = new DatabaseHelper(context);
    	DBHelper.CreateDatabase();
    	DBPath = DatabaseHelper.DB_NEWPATH;
	}
	
	

	/**
	 * Records one trade row. stock_new_price starts equal to the trade price and is later moved by
	 * updateStock. stock_no is stored in the stock_lot column.
	 */
	public String insertStock (String stock_id, String stock_name, String stock_no, String stock_price, String stock_total, String trade_type, String trans_id, String stock_range, String stock_expiry, double stock_premium)
	{
		SQLiteDatabase helperdb = DBHelper.openDB();
		
		ContentValues input = new ContentValues();
	
		input.put("stock_id", stock_id);
		input.put("stock_name", stock_name);
		input.put("stock_lot", stock_no);
		input.put("stock_price", stock_price);
		input.put("stock_new_price", stock_price);
		input.put("stock_price_total", stock_total);
		input.put("trade_type", trade_type);
		input.put("trade_date", getCurrentDate());
		input.put("trans_id", trans_id);
		input.put("stock_range", stock_range);
		input.put("stock_expiry", stock_expiry);
		
		input.put("stock_premium", stock_premium);

		helperdb.insert(table_transactions, null, input);
		flag = "1";
		helperdb.close();
		
		return flag;
		
	}
	
	/**
	 * Writes the outcome row that marks trans_id as closed. profit_loss is the label that the
	 * count methods match: "profit" or "loss". pl_percent is a magnitude, not a signed value.
	 */
	public String insertProfit (String stock_id, String profit_loss, String pl_percent, String trans_id)
	{
		SQLiteDatabase helperdb = DBHelper.openDB();
		
		ContentValues input = new ContentValues();
	
		input.put("stock_id", stock_id);
		input.put("stock_pl", profit_loss);
		input.put("stock_pl_percent", pl_percent);
		input.put("trade_date", getCurrentDate());
		input.put("trans_id", trans_id);

		helperdb.insert(table_profitloss, null, input);
		flag = "1";
		helperdb.close();
		
		return flag;
		
	}
	
	/**
	 * Lists open trades of one type, newest first. trade_date is zero-padded "yyyy-MM-dd HH:mm"
	 * text, so string order matches time order. Trades made in the same minute tie.
	 */
	public ArrayList<HashMap<String, String>> fetchMyStocks(String trade_type)
	{ 
		ArrayList<HashMap<String, String>> stock_array = new ArrayList<HashMap<String, String>>();

		SQLiteDatabase helperdb = DBHelper.openDB();
		
		String selectQuery = "SELECT * FROM "+table_transactions+" WHERE trade_type = ? AND trans_id NOT IN (select trans_id FROM "+table_profitloss+" ) ORDER BY trade_date DESC";
		
		Log.i("selectQuery", selectQuery);
	    
		Cursor cur = helperdb.rawQuery( selectQuery, new String[] {String.valueOf(trade_type)} );
		cur.moveToFirst();
		int rowcount = 1;
		// looping through all rows and adding to list
		if (cur.moveToFirst()) {
	        do {
				HashMap<String, String> hmap = new HashMap<String, String>();
				
				String stock_id = cur.getString(cur.getColumnIndex("stock_id"));
				String stock_name = cur.getString(cur.getColumnIndex("stock_name"));
				String stock_buy_price = cur.getString(cur.getColumnIndex("stock_price"));
				String stock_new_price = cur.getString(cur.getColumnIndex("stock_new_price"));
				String stock_no = cur.getString(cur.getColumnIndex("stock_lot"));
				String stock_price_total = cur.getString(cur.getColumnIndex("stock_price_total"));
				String stock_premium = cur.getString(cur.getColumnIndex("stock_premium"));
				String trade_date = cur.getString(cur.getColumnIndex("trade_date"));
				String trans_id = cur.getString(cur.getColumnIndex("trans_id"));
				
				hmap.put("stock_id", stock_id);
				hmap.put("stock_name", stock_name);
				hmap.put("stock_buy_price", stock_buy_price);
				hmap.put("stock_no", stock_no);
				hmap.put("stock_price_total", stock_price_total);
				hmap.put("stock_new_price", stock_new_price);
				hmap.put("stock_premium", stock_premium);
				hmap.put("trade_date", trade_date);
				hmap.put("trans_id", trans_id);
				
				stock_array.add(hmap);
				
				rowcount ++;

	        } while (cur.moveToNext());
	    }
				
		// closing cursor and database
		cur.close();
		helperdb.close();
		return stock_array;
	}

	/**
	 * Returns the stock_id column as a plain array. The watchlist is read whole and trade_type is
	 * ignored. Other tables are filtered by trade_type but not by open status, so closed trades
	 * and repeated ids are included.
	 */
	public String[] fetchMyStockId(String trade_type, String table_name)
	{ 
		SQLiteDatabase helperdb = DBHelper.openDB();
		String selectQuery = "";
		String[] selectionArgs = null;
		// Calling equals on the literal keeps a null table_name from throwing here; a null name
		// then takes the filtered branch.
		if("trade_watchlist".equals(table_name)){
			selectQuery = "SELECT stock_id FROM "+table_name;
		}else{
			selectQuery = "SELECT stock_id FROM "+table_name+" WHERE trade_type = ?";
			selectionArgs = new String[] {String.valueOf(trade_type)};
		}
		
		
		Log.i("selectQuery", selectQuery);
	    
		// selectionArgs stays null for the watchlist because that query has no placeholder.
		Cursor cur = helperdb.rawQuery( selectQuery, selectionArgs );
		Integer count = cur.getCount();
		// The array is sized from the row count, so each row fills exactly one slot. For example,
		// 3 rows give indexes 0 to 2.
		String[] stock_array = new String[count];
		
		Log.i("stock_array_count", String.valueOf(cur.getCount()));
		cur.moveToFirst();
		int rowcount = 0;
		
		// looping through all rows and adding to list
		if (cur.moveToFirst()) {
	        do {
				HashMap<String, String> hmap = new HashMap<String, String>();
				
				String stock_id = cur.getString(cur.getColumnIndex("stock_id"));
				stock_array[rowcount] = stock_id;
				rowcount ++;

	        } while (cur.moveToNext());
	    }
				
		// closing cursor and database
		cur.close();
		helperdb.close();
		Log.i("stock_array", Arrays.deepToString(stock_array));
		return stock_array;
	}
	
	/**
	 * Sets the latest price on every row of table_name with this stock_id. In the transactions
	 * table that covers open, closed and Sell rows alike.
	 */
	public String updateStock(String stock_id, String new_price, String table_name)
	{
		SQLiteDatabase helperdb = DBHelper.openDB();
		
		ContentValues input = new ContentValues();

		input.put("stock_new_price", new_price);

		helperdb.update(table_name, input, "stock_id = ? ", new String[] {stock_id});
		flag = "1";
		helperdb.close();
		
		return flag;
	}
	

	/**
	 * Refuses duplicates: if stock_id is already listed, nothing is written and "0" is returned.
	 * Otherwise the row is inserted with stock_new_price equal to the given price, and "1" is
	 * returned.
	 */
	public String insertWatchlist (String stock_id, String stock_name, String stock_lot, String stock_price, String stock_range){
    	
		SQLiteDatabase helperdb = DBHelper.openDB();
		
	    String itemSelQuery = "SELECT * FROM " + table_watchlist + " WHERE stock_id = ?";
				
		curFav = helperdb.rawQuery (itemSelQuery, new String[] {String.valueOf(stock_id)});
		
		if(curFav.getCount() == 0){
			ContentValues input = new ContentValues();
		
			input.put("stock_id", stock_id);
			input.put("stock_name", stock_name);
			input.put("stock_lot", stock_lot);
			input.put("stock_price", stock_price);
			input.put("stock_new_price", stock_price);
			input.put("stock_range", stock_range);
			helperdb.insert(table_watchlist, null, input);
			flag = "1";
			
		}else{
			flag = "0";
		}
		curFav.close();
		helperdb.close();
    	
		return flag;
	}
	
	/**
	 * Returns every watchlist entry, ordered by stock_id descending. The "stock_price" key carries
	 * the stock_new_price column, so callers see the latest price rather than the price when the
	 * stock was added.
	 */
	public ArrayList<HashMap<String, String>> fetchMyWatchlist()
	{ 
		ArrayList<HashMap<String, String>> stock_array = new ArrayList<HashMap<String, String>>();

		SQLiteDatabase helperdb = DBHelper.openDB();
		
		String selectQuery = "SELECT * FROM "+table_watchlist+" ORDER BY stock_id DESC";
		
		Log.i("selectQuery", selectQuery);
	    
		Cursor cur = helperdb.rawQuery( selectQuery, null );
		cur.moveToFirst();
		int rowcount = 1;
		// looping through all rows and adding to list
		if (cur.moveToFirst()) {
	        do {
				HashMap<String, String> hmap = new HashMap<String, String>();
				
				String stock_id = cur.getString(cur.getColumnIndex("stock_id"));
				String stock_name = cur.getString(cur.getColumnIndex("stock_name"));
				String stock_lot = cur.getString(cur.getColumnIndex("stock_lot"));
				String stock_price = cur.getString(cur.getColumnIndex("stock_new_price"));
				String stock_range = cur.getString(cur.getColumnIndex("stock_range"));
				
				
				hmap.put("stock_id", stock_id);
				hmap.put("stock_name", stock_name);
				hmap.put("stock_lot", stock_lot);
				hmap.put("stock_price", stock_price);
				hmap.put("stock_range", stock_range);
								
				stock_array.add(hmap);
				
				rowcount ++;

	        } while (cur.moveToNext());
	    }
				
		// closing cursor and database
		cur.close();
		helperdb.close();
		return stock_array;
	}
	
    /**
     * Uses the device's default time zone and minute precision. The same pattern feeds ORDER BY
     * trade_date, so changing it would change sort order.
     */
    public static String getCurrentDate()
    {
    	Calendar cal = Calendar.getInstance();
    	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    	String currdate = df.format(cal.getTime());
    	return currdate;

    }
	   
    /**
     * Expects the string form of a list, such as "[12, 15]". The brackets are stripped to give
     * "12, 15", which is spliced into the IN clause. Each element must therefore already be a
     * valid SQL literal. The method always returns "1".
     */
    public String deleteWatchlist(String stockDeleteList){

        SQLiteDatabase helperdb = DBHelper.openDB();

        String s = stockDeleteList.replace("[","").replace("]","");
        Log.e("stockDeleteListdb",""+s);

        String query = "DELETE FROM "+table_watchlist+" WHERE stock_id IN ("+s+")";
        Log.e("query",""+query);

        helperdb.execSQL(query);
        helperdb.close();

        return "1";
    }
	
	/**
	 * Total cost of all open Buy trades, returned as text.
	 */
	public String getStockValue()
	{
		String stock_price = "0";
		SQLiteDatabase helperdb = DBHelper.openDB();
		// Only Buy rows whose trans_id has no profit/loss row yet, the open trades, count. SUM
		// gives NULL when nothing matches, which is turned into "0" below.
		String selectQuery = "SELECT SUM(stock_price_total) as stock_price_total FROM "+table_transactions+" WHERE trade_type = 'Buy' AND trans_id NOT IN (select trans_id FROM "+table_profitloss+")";
		
		Log.i("selectQuery", selectQuery);
		
		Cursor cur = helperdb.rawQuery( selectQuery, null );
		cur.moveToFirst();
		
		// looping through all rows
		if (cur.moveToFirst()) {
	        do {
	        	// An aggregate without GROUP BY yields exactly one row, so this loop runs once.
	        	stock_price	= cur.getString(cur.getColumnIndex("stock_price_total"));

				if(stock_price == null || stock_price.equals(null)){
					stock_price = "0";
				}
				
	        } while (cur.moveToNext());
	    }

		// closing cursor and database
		cur.close();
		helperdb.close();
		
		return stock_price;
	}

	/**
	 * Counts profit/loss rows, one per closed trade. COUNT always returns a row, so the result is
	 * "0" rather than null on an empty table.
	 */
	public String getTotalTransaction()
	{
		String id = null;
		SQLiteDatabase helperdb = DBHelper.openDB();
		String selectQuery = "SELECT COUNT(id) as id FROM "+table_profitloss;
		
		Log.i("selectQuery", selectQuery);
		
		Cursor cur = helperdb.rawQuery( selectQuery, null );
		cur.moveToFirst();
		
		// looping through all rows
		if (cur.moveToFirst()) {
	        do {
	        	id	= cur.getString(cur.getColumnIndex("id"));
	        } while (cur.moveToNext());
	    }

		// closing cursor and database
		cur.close();
		helperdb.close();
		
		return id;
	}
	
	/**
	 * Matches the exact "profit" label written by CalculatePL. Any other spelling would not be
	 * counted.
	 */
	public String getTotalProfitTransaction()
	{
		String id = null;
		SQLiteDatabase helperdb = DBHelper.openDB();
		String selectQuery = "SELECT COUNT(id) as id FROM "+table_profitloss+" WHERE stock_pl = 'profit'";
		
		Log.i("selectQuery", selectQuery);
		
		Cursor cur = helperdb.rawQuery( selectQuery, null );
		cur.moveToFirst();
		
		// looping through all rows
		if (cur.moveToFirst()) {
	        do {
	        	id	= cur.getString(cur.getColumnIndex("id"));
	        } while (cur.moveToNext());
	    }

		// closing cursor and database
		cur.close();
		helperdb.close();
		
		return id;
	}
	
	/**
	 * Matches the exact "loss" label that CalculatePL writes when cost exceeds sale value.
	 */
	public String getTotalLossTransaction()
	{
		String id = null;
		SQLiteDatabase helperdb = DBHelper.openDB();
		String selectQuery = "SELECT COUNT(id) as id FROM "+table_profitloss+" WHERE stock_pl = 'loss'";
		
		Log.i("selectQuery", selectQuery);
		
		Cursor cur = helperdb.rawQuery( selectQuery, null );
		cur.moveToFirst();
		
		// looping through all rows
		if (cur.moveToFirst()) {
	        do {
	        	id	= cur.getString(cur.getColumnIndex("id"));
	        } while (cur.moveToNext());
	    }

		// closing cursor and database
		cur.close();
		helperdb.close();
		
		return id;
	}
	
	/**
	 * The join requires a profit/loss row, so only closed trades appear. For a trans_id with a Buy
	 * at price 10 and a Sell at price 12, cp is 10 and sp is 12. These are per-unit prices, not
	 * totals.
	 */
	public ArrayList<HashMap<String, String>> fetchAllMyTransaction()
	{ 
		ArrayList<HashMap<String, String>> all_trans = new ArrayList<HashMap<String, String>>();

		SQLiteDatabase helperdb = DBHelper.openDB();
		
		// Rows come from pairing each transaction with the profit/loss row of the same trans_id,
		// one result per trans_id. cp sums Buy prices and sp sums Sell prices within that group;
		// the other columns come from a row SQLite picks within the group.
		String selectQuery = "SELECT SUM(CASE t.trade_type WHEN 'Buy' THEN t.stock_price ELSE 0 END) as cp, SUM(CASE t.trade_type WHEN 'Sell' THEN t.stock_price ELSE 0 END) as sp, t.trade_date, t.stock_name, t.stock_lot, t.stock_price, t.stock_price_total,  p.stock_pl, p.stock_pl_percent FROM "+table_transactions+" t, "+table_profitloss+" p WHERE  t.trans_id = p.trans_id GROUP BY t.trans_id";
		
		Log.i("selectQuery", selectQuery);
	    
		Cursor cur = helperdb.rawQuery( selectQuery, null );
		cur.moveToFirst();
		int rowcount = 1;
		// looping through all rows and adding to list
		if (cur.moveToFirst()) {
	        do {
				HashMap<String, String> hmap = new HashMap<String, String>();
				
				String trade_date = cur.getString(cur.getColumnIndex("trade_date"));
				String stock_name = cur.getString(cur.getColumnIndex("stock_name"));
				String stock_lot = cur.getString(cur.getColumnIndex("stock_lot"));
				String stock_price = cur.getString(cur.getColumnIndex("stock_price"));
				String stock_price_total = cur.getString(cur.getColumnIndex("stock_price_total"));
				
				String cp = cur.getString(cur.getColumnIndex("cp"));
				String sp = cur.getString(cur.getColumnIndex("sp"));
				String stock_pl = cur.getString(cur.getColumnIndex("stock_pl"));
				String stock_pl_percent = cur.getString(cur.getColumnIndex("stock_pl_percent"));
				
				hmap.put("trade_date", trade_date);
				hmap.put("stock_name", stock_name);
				hmap.put("stock_lot", stock_lot);
				hmap.put("stock_price", stock_price);
				hmap.put("stock_price_total", stock_price_total);
				hmap.put("cp", cp);
				hmap.put("sp", sp);
				hmap.put("stock_pl", stock_pl);
				hmap.put("stock_pl_percent", stock_pl_percent);
				
				all_trans.add(hmap);
				
				rowcount ++;

	        } while (cur.moveToNext());
	    }
				
		// closing cursor and database
		cur.close();
		helperdb.close();
		return all_trans;
	}
	
	/**
	 * The five most recent outcomes: LIMIT 0,5 means offset 0, count 5. Fewer come back if the
	 * table is smaller.
	 */
	public ArrayList<HashMap<String, String>> fetchProfitLoss()
	{ 
		ArrayList<HashMap<String, String>> pl = new ArrayList<HashMap<String, String>>();

		SQLiteDatabase helperdb = DBHelper.openDB();
		
		String selectQuery = "SELECT stock_pl, stock_pl_percent FROM "+table_profitloss+" ORDER BY trade_date DESC LIMIT 0,5";
		
		Log.i("selectQuery", selectQuery);
	    
		Cursor cur = helperdb.rawQuery( selectQuery, null );
		cur.moveToFirst();
		int rowcount = 1;
		// looping through all rows and adding to list
		if (cur.moveToFirst()) {
	        do {
				HashMap<String, String> hmap = new HashMap<String, String>();
				
				String stock_pl = cur.getString(cur.getColumnIndex("stock_pl"));
				String stock_pl_percent = cur.getString(cur.getColumnIndex("stock_pl_percent"));
				
				hmap.put("stock_pl", stock_pl);
				hmap.put("stock_pl_percent", stock_pl_percent);
								
				pl.add(hmap);
				
				rowcount ++;

	        } while (cur.moveToNext());
	    }
				
		// closing cursor and database
		cur.close();
		helperdb.close();
		return pl;
	}
	
	/**
	 * Settles every Buy row whose stock_expiry text equals dt and that is still open: each gets a
	 * Sell row with the same trans_id and a profit/loss row. Once that profit/loss row exists,
	 * fetchMyStocks stops listing the trans_id.
	 */
	public String updateStockOnExpiry(String dt){

		// Holds the sale total for the current row, set inside the loop from the random price.
		String stock_sp = null;

		SQLiteDatabase helperdb = DBHelper.openDB();

		// stock_expiry is compared as exact text, so dt must use the same format that insertStock
		// stored.
		String selectQuery = "SELECT * FROM " + table_transactions + " WHERE trade_type = 'Buy' AND stock_expiry = ? AND trans_id NOT IN (select trans_id FROM "+table_profitloss+" )";

		Log.i("selectQuery", selectQuery);

		Cursor cur = helperdb.rawQuery( selectQuery, new String[] {String.valueOf(dt)} );
		cur.moveToFirst();
		int rowcount = 1;
		// each expired buy gets a sell at a random price within its range
		if (cur.moveToFirst()) {
			do {

				String stock_id = cur.getString(cur.getColumnIndex("stock_id"));
				String stock_name = cur.getString(cur.getColumnIndex("stock_name"));
				String stock_lot = cur.getString(cur.getColumnIndex("stock_lot"));
				String stock_price = cur.getString(cur.getColumnIndex("stock_price"));
				String stock_price_total = cur.getString(cur.getColumnIndex("stock_price_total"));
				String trans_id = cur.getString(cur.getColumnIndex("trans_id"));
				String stock_range = cur.getString(cur.getColumnIndex("stock_range"));
				String stock_expiry = cur.getString(cur.getColumnIndex("stock_expiry"));

				// Picks a per-unit sale price inside the row's "min-max" range. For example,
				// "100-120" might give "113.47".
				String stock_new_price = getrandom(stock_range);

				if(stock_new_price != ""){
					// The sale total is lot times the new price. For example, lot "10" at "113.47"
					// gives about 1134.7.
					Integer stock_no = Integer.valueOf(stock_lot);
					Float int_stock_price = Float.valueOf(stock_new_price);
					Float price_total = (stock_no * int_stock_price);
					stock_sp = String.valueOf(price_total);
				}

				// Cost is the stored buy total. With cp 1000 and sp 1134.7 this yields "profit"
				// and 13.
				Float cp = Float.valueOf(stock_price_total);
				Float sp = Float.valueOf(stock_sp);
				String str_profit_loss = CalculatePL(cp, sp);
				int pl_percent = CalculatePLpercent(cp, sp);


				ContentValues input = new ContentValues();
				input.put("stock_id", stock_id);
				input.put("stock_name", stock_name);
				input.put("stock_lot", stock_lot);
				input.put("stock_price", stock_new_price);
				// The Sell row keeps the buy's stock_price_total while its stock_price is the new
				// per-unit sale price.
				input.put("stock_price_total", stock_price_total);
				input.put("trade_type", "Sell");
				input.put("trade_date", getCurrentDate());
				input.put("trans_id", trans_id);
				input.put("stock_range", stock_range);
				input.put("stock_expiry", stock_expiry);

				helperdb.insert(table_transactions, null, input);

				// insertProfit opens and closes its own handle while this method's handle and
				// cursor stay open. The row it writes removes trans_id from later open-trade
				// queries.
				insertProfit(stock_id, str_profit_loss, String.valueOf(pl_percent), trans_id);

				flag = "1";

				rowcount ++;

			} while (cur.moveToNext());
		}else{
			// No open Buy matched dt, so nothing is written and "0" is returned.
			Log.e("update flag","error");
			flag = "0";
		}

		// closing cursor and database
		cur.close();
		helperdb.close();

		return flag;
	}
	
	// range is given as "min-max"
	public static String getrandom(String range){
        String[] rangeval = range.split("-");
        Float newprice = randFloat(Float.valueOf(rangeval[0]), Float.valueOf(rangeval[1]));
        String strprice = String.format(Locale.US, "%.2f",newprice);
        return strprice;
	}
	
	 /**
	  * nextFloat lies in [0,1), so the result lies in [min, max). For example, min 100, max 120
	  * and a draw of 0.25 give 105. A new Random is made on each call.
	  */
	 private static Float randFloat(Float min, Float max) {
        Random rand = new Random();
        float randomNum = rand.nextFloat() * (max - min) + min;
        return randomNum;
    }
	 
	 /**
	  * Returns "loss" only when cost strictly exceeds sale value. Equal values count as "profit".
	  */
	 private String CalculatePL(Float cp, Float sp){
		 
		String profit_loss = "profit";
		 
		 if(cp > sp){
			 
			 profit_loss = "loss";
		 	}
		 
		return profit_loss;
	 }
	
	 /**
	  * Both branches give the absolute change relative to cost, rounded to a whole percent, so
	  * direction comes only from CalculatePL. For example, cp 1000 and sp 1134.7 give 0.1347, then
	  * 13.47, then 13. With cp 0 the float division gives Infinity, which rounds to
	  * Integer.MAX_VALUE, or NaN, which rounds to 0.
	  */
	 private Integer CalculatePLpercent(Float cp, Float sp){
		 
		 Log.i("cp", String.valueOf(cp)+ "");
		 Log.i("sp", String.valueOf(sp)+ "");
		 Integer percent;
		 
		 if(cp > sp){
	        	
			 Log.i("percent", String.valueOf((cp - sp) / cp)+ "");
	        	percent = Math.round((((cp - sp) / cp) * 100));
	         }else{
	        	 
	        	 Log.i("percent", String.valueOf((sp - cp) / cp)+ "");
	        	 percent = Math.round((((sp - cp) / cp) * 100));
	        }
		 
		return percent;
		 
		 
	 }
	 
	
	
}
