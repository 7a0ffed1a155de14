package com.belvitec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvitec.adapters.DBAdapter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Fired by the alarm that BuyStocks sets after a buy: settles the trades that expire today.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Today written as BuyStocks.getExpiry writes expiry dates: month not padded, day padded.
		String today = new SimpleDateFormat("yyyy-M-dd").format(Calendar.getInstance().getTime());
		try {
			new DBAdapter(context).updateStockOnExpiry(today);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
