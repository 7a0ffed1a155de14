/*
 * Shows the user's held stocks as list rows and turns a row's overflow menu into a sell order. The
 * adapter keeps a reference to the caller's list of string maps, so the rows follow that list's
 * current contents. getView fills each recycled or newly inflated row from the map at its position
 * and sets a click listener on the overflow icon. That listener builds a popup menu whose handler,
 * when the first item is chosen, starts BuyStocks with trade_type "Sell" and the row's values as
 * extras.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitec.BuyStocks;
import com.belvitec.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Class MyStockListAdapter.
 */
public class MyStockListAdapter extends BaseAdapter {
	
	/** The context. */
	private Context context;
	
	/** The stock list items. */
	private ArrayList<HashMap<String, String>> stockListItems;

	/**
	 * Instantiates a new my stock list adapter.
	 *
	 * @param context the context
	 * @param stockListItems the stock list items
	 */
	public MyStockListAdapter(Context context,
			ArrayList<HashMap<String, String>> stockListItems) {
		// The list is stored by reference, not copied, so changes the caller makes to it show up
		// once the list view refreshes.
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
		// The position doubles as the id, so ids shift when items before it are removed.
		return position;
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
			// This runs only when the list offers no recycled row; otherwise the old view is
			// reused, and every field below is overwritten so no text from its previous row
			// remains.
			convertView = mInflater.inflate(R.layout.mystock_list_item, null);
			
		}

		// get the elements of the layout view
		TextView txtStockname = (TextView) convertView
				.findViewById(R.id.mystockname);		
		TextView txtStockprice = (TextView) convertView
				.findViewById(R.id.mystockprice);
		TextView txtStocknumber = (TextView) convertView
				.findViewById(R.id.mystocknumber);
		TextView txtStocktotal = (TextView) convertView
				.findViewById(R.id.mystocktotal);
		TextView txtStocknewprice = (TextView) convertView
				.findViewById(R.id.mystocknewprice);
		

		// set the texts of the row
		txtStockname.setText(stockListItems.get(position).get("stock_name"));
		// The tag carries the stock_id on the name view, so code holding only the view can tell
		// which stock it shows.
		txtStockname.setTag(stockListItems.get(position).get("stock_id"));

		// Price fields get the R.string.inr text and a space in front; a missing key prints
		// "null", because string concatenation turns a null into that word.
		txtStockprice.setText(context.getString(R.string.inr)+" "+stockListItems.get(position)
				.get("stock_buy_price"));
		txtStocknumber.setText(stockListItems.get(position).get("stock_no"));
		txtStocktotal.setText(context.getString(R.string.inr)+" "+stockListItems.get(position)
				.get("stock_price_total"));
		txtStocknewprice.setText(context.getString(R.string.inr)+" "+stockListItems.get(position)
				.get("stock_new_price"));
				     
		
		ImageView iv_menu_overflow = (ImageView) convertView
				.findViewById(R.id.iv_menu_overflow_mystock);
		// A new listener is set on every bind and replaces the one from the row's previous use, so
		// the captured position always matches the row the icon now shows.
		iv_menu_overflow.setOnClickListener(new OnClickListener() {	
		
			@Override
			public void onClick(View v) {
				
		         PopupMenu menu = new PopupMenu(context, v); 
		  
		        MenuInflater menuinflate = menu.getMenuInflater();
		        
		        menuinflate.inflate(R.menu.popup_menu_mystock, menu.getMenu());
		 
		        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {   
		 
		            @Override
		            public boolean onMenuItemClick(MenuItem item) {
		                switch (item.getItemId()) {
		                case R.id.mystock_menu1:
					                
		                	// Keys are renamed for BuyStocks: stock_buy_price goes as stock_price
		                	// and stock_no as stock_lot, while trans_id and stock_premium are sent
		                	// only from this list.
		                	Intent i = new Intent(context, BuyStocks.class);
		                	i.putExtra("stock_name", stockListItems.get(position).get("stock_name"));
		                	i.putExtra("stock_price", stockListItems.get(position).get("stock_buy_price"));
		                	i.putExtra("stock_lot", stockListItems.get(position).get("stock_no"));
		                	i.putExtra("stock_id", stockListItems.get(position).get("stock_id"));
		                	// This list sends "Sell" where the other lists send "Buy", so the same
		                	// BuyStocks screen serves both directions.
		                	i.putExtra("trade_type", "Sell");
		                	i.putExtra("stock_price_total", stockListItems.get(position).get("stock_price_total"));
		                	i.putExtra("stock_new_price", stockListItems.get(position).get("stock_new_price"));   
		                	i.putExtra("trans_id", stockListItems.get(position).get("trans_id"));
		                	i.putExtra("stock_premium", stockListItems.get(position).get("stock_premium"));
		                	
		                	// The values are read from the list at click time, not from the row's
		                	// text, so they reflect whatever map sits at this position when the
		                	// item is chosen.
		                	Log.i("stock_name",""+stockListItems.get(position).get("stock_name"));
		                	Log.i("stock_price",""+stockListItems.get(position).get("stock_buy_price"));
		                	Log.i("stock_lot",""+stockListItems.get(position).get("stock_no"));
		                	Log.i("stock_id",""+stockListItems.get(position).get("stock_id"));
		                	Log.i("stock_price_total",""+stockListItems.get(position).get("stock_price_total"));            	
		            		Log.i("stock_new_price",""+stockListItems.get(position).get("stock_new_price"));                
		            				            	
		                	context.startActivity(i);
		         
		                   break;
		                }
		                // The handler returns false for every item, including the one it acts on.
		                return false;
		            }
		        });   
		 
		        menu.show();          
			}
		});
		return convertView;
	}
}
