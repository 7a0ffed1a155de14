/*
 * Shows the watchlist rows, tracks which rows are ticked for deletion, and offers a buy action
 * from each row's overflow menu. The ticked stock ids live in the static
 * MyWatchlistFragment.stockDeleteList, which is shared with the fragment: each bind sets the
 * checkbox from that list, and each click toggles the row's id in it. The overflow menu inflates
 * popup_menu, hides its second and third items and, when the first is chosen, starts BuyStocks
 * with trade_type "Buy". remove deletes from the same list the caller passed in.
 */
package com.belvitec.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitec.BuyStocks;
import com.belvitec.R;
import com.belvitec.fragments.MyWatchlistFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Class MyWatchListAdapter.
 */
public class MyWatchListAdapter extends BaseAdapter {
	
	/** The context. */
	private Context context;
	
	/** The stock list items. */
	private ArrayList<HashMap<String, String>> stockListItems;
	
	/** The dbadapter. */
	private DBAdapter dbadapter;
	
	/** The historic x. */
	private float historicX = Float.NaN, historicY = Float.NaN;
	
	/** The flag. */
	 private String flag="1";
	
	
	
	/** The Constant DELTA. */
	private static final int DELTA = 50;
	
	/** The retval. */
	private boolean retval;
	

	/**
	 * Instantiates a new watch list adapter.
	 *
	 * @param context the context
	 * @param stockListItems the stock list items
	 */
	public MyWatchListAdapter(Context context,
			ArrayList<HashMap<String, String>> stockListItems) {
		this.context = context;
		// get the list of stocks
		this.stockListItems = stockListItems;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return stockListItems.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return stockListItems.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Removes the item at the given position.
	 *
	 * @param position the position
	 */
	public void remove(int position)
	{
	    // This removes from the caller's own list, since the list was stored by reference, and the
	    // view is not told to redraw here. Later positions shift down by one; for example,
	    // removing position 2 from five rows makes the old row 3 become row 2.
	    stockListItems.remove(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	@SuppressWarnings("deprecation")
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// for inflating the xml design view
		
		if (convertView == null) {

               
			// crate the layout inflater with the layout xml
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// This runs only when no recycled row is offered; a reused row keeps its old checkbox
			// state until the state is set again below.
			convertView = mInflater.inflate(R.layout.watch_list_item, null);
			
		}

		// get the elements of the layout view
		TextView txtStockname = (TextView) convertView
				.findViewById(R.id.stockname);
		TextView txtStocklot = (TextView) convertView
				.findViewById(R.id.stocklot);
		TextView txtStockprice = (TextView) convertView
				.findViewById(R.id.stockprice);
		
		CheckBox chk_box_delete = (CheckBox) convertView.findViewById(R.id.chk_box_delete);

		// set the texts of the row
		txtStockname.setText(stockListItems.get(position).get("stock_name"));
		txtStockname.setTag(stockListItems.get(position).get("stock_id"));

		txtStocklot.setText(stockListItems.get(position).get("stock_lot"));
		txtStockprice.setText(context.getString(R.string.inr)+" "+stockListItems.get(position)
				.get("stock_price"));
				     
		
		ImageView iv_menu_overflow = (ImageView) convertView
				.findViewById(R.id.iv_menu_overflow);
		
		// The checkbox must be set from stockDeleteList on every bind, because a recycled row
		// would otherwise still show the tick of the stock it displayed before. Each row needs a
		// stock_id, since calling toString on a missing value throws NullPointerException.
		if (MyWatchlistFragment.stockDeleteList.contains(stockListItems.get(position).get("stock_id").toString())) {
			chk_box_delete.setChecked(true);
		} else {
			chk_box_delete.setChecked(false);
		}
		
		// The toggle goes by list membership, not by the checkbox's own state: an id already in
		// the list is removed, otherwise it is added. As long as only this toggle adds to the
		// list, it holds each id at most once.
		chk_box_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (MyWatchlistFragment.stockDeleteList.contains(stockListItems.get(position).get("stock_id").toString())) {
					MyWatchlistFragment.stockDeleteList.remove(stockListItems.get(position).get("stock_id")
							.toString());
				} else {
					MyWatchlistFragment.stockDeleteList.add(stockListItems.get(position).get("stock_id").toString());
				}
				
			}
		});
		
		iv_menu_overflow.setOnClickListener(new OnClickListener() {	
		
			@Override
			public void onClick(View v) {
				
		         PopupMenu menu = new PopupMenu(context, v); 
		  
		        MenuInflater menuinflate = menu.getMenuInflater();
		        
		        menuinflate.inflate(R.menu.popup_menu, menu.getMenu());
		 
		        // Items are hidden by index, so popup_menu must keep at least three items, and
		        // reordering it changes which ones vanish; only stock_menu1 is handled below.
		        menu.getMenu().getItem(1).setVisible(false);
		        menu.getMenu().getItem(2).setVisible(false);
		        
		        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {   
		 
		            @Override
		            public boolean onMenuItemClick(MenuItem item) {
		                switch (item.getItemId()) {
		                case R.id.stock_menu1:
					                
		                	Intent i = new Intent(context, BuyStocks.class);
		                	i.putExtra("stock_name", stockListItems.get(position).get("stock_name"));
		                	// The keys are passed unchanged: stock_price, stock_lot and
		                	// stock_range come straight from the row's map, unlike the held-stock
		                	// list, which renames its keys.
		                	i.putExtra("stock_price", stockListItems.get(position).get("stock_price"));
		                	i.putExtra("stock_lot", stockListItems.get(position).get("stock_lot"));
		                	i.putExtra("stock_id", stockListItems.get(position).get("stock_id"));
		                	i.putExtra("stock_range", stockListItems.get(position).get("stock_range"));
		                	i.putExtra("trade_type", "Buy");
		                	
		                	Log.i("stock_name",""+stockListItems.get(position).get("stock_name"));
		                	Log.i("stock_price",""+stockListItems.get(position).get("stock_price"));
		                	Log.i("stock_lot",""+stockListItems.get(position).get("stock_lot"));
		                	Log.i("stock_id",""+stockListItems.get(position).get("stock_id"));
		                	Log.i("trade_type","Buy");
		                	
		                	// The values sent were read at click time from whatever map sits at
		                	// this position.
		                	context.startActivity(i);		                   		        		         
		                break;			
		                }
		                return false;
		            }
		        });   
		 
		        menu.show();          
			}
		});
		return convertView;
	}
}
