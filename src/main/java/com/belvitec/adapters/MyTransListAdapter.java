/*
 * Renders a list of completed trades, one row per map, showing a serial number, the stock name,
 * the cost and sale prices, and the profit or loss. getView reuses a recycled row when it is given
 * one and rewrites all five text fields from the map at that position.
 */
package com.belvitec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitec.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTransListAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList<HashMap<String, String>> transListItems;

	public MyTransListAdapter(Context context,
			ArrayList<HashMap<String, String>> transListItems) {
		// The list is stored by reference, so the caller's list stays the source of the rows.
		this.context = context;
		// get the list of transaction
		this.transListItems = transListItems;
	}

	@Override
	public int getCount() {
		return transListItems.size();
	}

	@Override
	public Object getItem(int position) {
		return transListItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// for inflating the xml design view
		
		if (convertView == null) {

               // crate the layout inflater with the layout xml
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.mytransaction_list_item, null);
			
		}

		// get the elements of the layout view
		
		TextView tv_stock_no = (TextView) convertView
				.findViewById(R.id.tv_stock_no);
		TextView tv_stock_name = (TextView) convertView
				.findViewById(R.id.tv_stock_name);
		TextView tv_buy_price = (TextView) convertView
				.findViewById(R.id.tv_buy_price);
		TextView tv_sell_price = (TextView) convertView
				.findViewById(R.id.tv_sell_price);
		TextView tv_stock_pl = (TextView) convertView
				.findViewById(R.id.tv_stock_pl);
		
	
		// The serial number is the 1-based position, so the first row shows "1" and numbering
		// follows list order rather than any stored id.
		int transNo = (position+1);		
		String transactionNo = String.valueOf(transNo);
		
		// set the texts of the row
		tv_stock_no.setText(transactionNo);
		tv_stock_name.setText(transListItems.get(position).get("stock_name"));
		// cp and sp are shown with the R.string.inr text and a space in front.
		tv_buy_price.setText(context.getString(R.string.inr)+" "+transListItems.get(position).get("cp"));
		tv_sell_price.setText(context.getString(R.string.inr)+" "+transListItems.get(position).get("sp"));
		// Profit or loss and its percent are joined with a space and a percent sign; for example,
		// "120" and "4.5" give "120 4.5%". A missing key prints "null".
		tv_stock_pl.setText(transListItems.get(position).get("stock_pl")+" "+transListItems.get(position).get("stock_pl_percent")+"%");
        
		return convertView;
	}
}
