package com.belvitec.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

/**
 * Holds the app's database file. CreateDatabase makes the tables DBAdapter uses when they are
 * missing, and openDB hands out a new handle on every call, which the caller closes.
 */
public class DatabaseHelper {

	public static String DB_NEWPATH;

	public DatabaseHelper(Context context) {
		File db = context.getDatabasePath("stocktrade.db");
		db.getParentFile().mkdirs();
		DB_NEWPATH = db.getPath();
	}

	public void CreateDatabase() throws IOException {
		SQLiteDatabase db = openDB();
		db.execSQL("CREATE TABLE IF NOT EXISTS trade_transactions (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " stock_id INTEGER, stock_name TEXT, stock_lot TEXT, stock_price TEXT, stock_new_price TEXT,"
				+ " stock_price_total TEXT, trade_type TEXT, trade_date TEXT, trans_id TEXT, stock_range TEXT,"
				+ " stock_expiry TEXT, stock_premium REAL)");
		db.execSQL("CREATE TABLE IF NOT EXISTS trade_watchlist (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " stock_id INTEGER, stock_name TEXT, stock_lot TEXT, stock_price TEXT, stock_new_price TEXT,"
				+ " stock_range TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS trade_profitloss (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " stock_id INTEGER, stock_pl TEXT, stock_pl_percent INTEGER, trade_date TEXT, trans_id TEXT)");
		db.close();
	}

	public SQLiteDatabase openDB() {
		return SQLiteDatabase.openOrCreateDatabase(DB_NEWPATH, null);
	}
}
