/*
 * Lists the available stocks and gives each row an overflow menu with three actions: buy, open a
 * live price graph, or save to the watchlist. getView fills a recycled or new row from the map at
 * its position and attaches a listener to the overflow icon. That listener builds a popup from
 * popup_menu, whose handler does one of three things: it starts BuyStocks with trade_type "Buy",
 * starts RealtimeGraph with the price and range, or writes the row into the watchlist through
 * DBAdapter and reports the outcome in a toast.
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
import android.widget.Toast;

import com.belvitec.BuyStocks;
import com.belvitec.R;
import com.belvitec.graph.RealtimeGraph;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Class StockListAdapter.
 */
public class StockListAdapter extends BaseAdapter {
	
	/** The context. */
	private Context context;
	
	/** The stock list items. */
	private ArrayList<HashMap<String, String>> stockListItems;
	
	/** The dbadapter. */
	private DBAdapter dbadapter;
	

	/**
	 * Instantiates a new stock list adapter.
	 *
	 * @param context the context
	 * @param stockListItems the stock list items
	 */
	public StockListAdapter(Context context,
			ArrayList<HashMap<String, String>> stockListItems) {
		// The list is stored by reference, so edits the caller makes appear once the list view
		// refreshes.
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
		// The position doubles as the id, so ids are not stable if the list is reordered or
		// shortened.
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
			// This runs only when no recycled row is offered; on a reused row, all three texts and
			// the tag are overwritten below.
			convertView = mInflater.inflate(R.layout.stock_list_item, null);
		}

		// get the elements of the layout view
		TextView txtStockname = (TextView) convertView
				.findViewById(R.id.stockname);
		TextView txtStocklot = (TextView) convertView
				.findViewById(R.id.stocklot);
		TextView txtStockprice = (TextView) convertView
				.findViewById(R.id.stockprice);
		

		// set the texts of the row
		txtStockname.setText(stockListItems.get(position).get("stock_name"));
		// stock_id is kept on the name view as its tag, so the view alone identifies its stock.
		txtStockname.setTag(stockListItems.get(position).get("stock_id"));

		txtStocklot.setText(stockListItems.get(position).get("stock_lot"));
		txtStockprice.setText(context.getString(R.string.inr)+" "+stockListItems.get(position)
				.get("stock_price"));
				     
		
		ImageView iv_menu_overflow = (ImageView) convertView
				.findViewById(R.id.iv_menu_overflow);
		// Each bind replaces the previous listener, so a recycled icon acts on its new position,
		// whose values are read from the list at click time.
		iv_menu_overflow.setOnClickListener(new OnClickListener() {	
		
			@Override
			public void onClick(View v) {
				
		         PopupMenu menu = new PopupMenu(context, v); 
		  
		        MenuInflater menuinflate = menu.getMenuInflater();
		        
		        menuinflate.inflate(R.menu.popup_menu, menu.getMenu());
		 
		        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {   
		 
		            @Override
		            public boolean onMenuItemClick(MenuItem item) {
		                switch (item.getItemId()) {
		                case R.id.stock_menu1:
					                
		                	Intent i = new Intent(context, BuyStocks.class);
		                	i.putExtra("stock_name", stockListItems.get(position).get("stock_name"));
		                	i.putExtra("stock_price", stockListItems.get(position).get("stock_price"));
		                	i.putExtra("stock_lot", stockListItems.get(position).get("stock_lot"));
		                	i.putExtra("stock_id", stockListItems.get(position).get("stock_id"));
		                	// stock_range is passed along with price and lot, the same set the
		                	// watchlist sends for a buy.
		                	i.putExtra("stock_range", stockListItems.get(position).get("stock_range"));
		                	i.putExtra("trade_type", "Buy");
		                    
		                	Log.i("stock_name",""+stockListItems.get(position).get("stock_name"));
		                	Log.i("stock_price",""+stockListItems.get(position).get("stock_price"));
		                	Log.i("stock_lot",""+stockListItems.get(position).get("stock_lot"));
		                	Log.i("stock_id",""+stockListItems.get(position).get("stock_id"));
		                	
		                	context.startActivity(i);
		         
		                   break;
		                   
		                case R.id.stock_menu2:
		                	
		                	// The graph screen receives only the price and range, not the name or
		                	// id.
		                	Intent i_graph = new Intent(context, RealtimeGraph.class);		                	   
		                	i_graph.putExtra("stock_price", stockListItems.get(position).get("stock_price"));
		                	i_graph.putExtra("stock_range", stockListItems.get(position).get("stock_range"));
		                	
		                	context.startActivity(i_graph);
		                	
		         
		                   break;
		                  
		                case R.id.stock_menu3:
		                	
		                	String stock_id = stockListItems.get(position).get("stock_id");
		                	String stock_name = stockListItems.get(position).get("stock_name");
		                	String stock_lot = stockListItems.get(position).get("stock_lot");
		                	String stock_price = stockListItems.get(position).get("stock_price");
		                	String stock_range = stockListItems.get(position).get("stock_range");
		                	
		                	try {
								// A new DBAdapter is created on every click and kept in the field,
								// replacing the one from any earlier click.
								dbadapter = new DBAdapter(context);
								String retval= dbadapter.insertWatchlist(stock_id, stock_name, stock_lot, stock_price, stock_range);
								
								// The insert returns a string: "1" is treated as a fresh add, and
								// anything else, null included, as already present. Calling
								// "1".equals rather than retval.equals avoids a
								// NullPointerException when the result is null.
								if("1".equals(retval))
								{
								Toast.makeText(context, stock_name+" "+" has been added to your watchlist", Toast.LENGTH_LONG).show();
								}
								else{
									Toast.makeText(context, stock_name+" "+" already added to your watchlist", Toast.LENGTH_LONG).show();
								}
								
								Log.e("retval", retval+"");
		                		Log.e("@@@@@@@stock_range", stock_range+"");
								
							} catch (IOException e) {
								// On IOException only the stack trace is printed, so the user sees
								// no toast.
								e.printStackTrace();
							}		                	
		                	
		       
		         
		                 break;		         
		                }
		                // Every path returns false, whichever item was chosen.
		                return false;
		            }
		        });   
		 
		        menu.show();          
			}
		});
		return convertView;
	}
}
