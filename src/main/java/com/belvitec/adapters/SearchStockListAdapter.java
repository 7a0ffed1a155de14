package com.belvitec.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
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
 * The Class SearchStockListAdapter.
 */
public class SearchStockListAdapter extends BaseAdapter {
	
	/** The context. */
	private Context context;
	
	/** The stock list items. */
	private ArrayList<HashMap<String, String>> stockListItems;
	
	/** The str search. */
	private String strSearch;
	
	/**
	 * Instantiates a new search stock list adapter.
	 *
	 * @param context the context
	 * @param stockListItems the stock list items
	 * @param str_Search the str_ search
	 */
	public SearchStockListAdapter(Context context,
			ArrayList<HashMap<String, String>> stockListItems, String str_Search) {
		this.context = context;
		this.strSearch=str_Search;
		// Only the stocks whose name contains the search text are listed.
		this.stockListItems = new ArrayList<HashMap<String, String>>();
		for (HashMap<String, String> item : stockListItems) {
			if (item.get("stock_name").contains(strSearch)) {
				this.stockListItems.add(item);
			}
		}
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
			// Shares the stock_list_item layout with StockListAdapter, so both rely on the same
			// view ids.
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
		// The name view carries stock_id as its tag.
		txtStockname.setTag(stockListItems.get(position).get("stock_id"));

		txtStocklot.setText(stockListItems.get(position).get("stock_lot"));
		txtStockprice.setText(context.getString(R.string.inr)+" "+stockListItems.get(position)
				.get("stock_price"));
		
		
				     
		
		ImageView iv_menu_overflow = (ImageView) convertView
				.findViewById(R.id.iv_menu_overflow);
		// The listener is replaced on each bind, so a recycled row's menu acts on the current
		// position.
		iv_menu_overflow.setOnClickListener(new OnClickListener() {	
		
			@Override
			public void onClick(View v) {
				
		         PopupMenu menu = new PopupMenu(context, v);
		         MenuInflater menuinflate = menu.getMenuInflater();
		         // The full popup_menu is shown here, with no items hidden as in the watchlist.
		         // Only stock_menu1 acts; other entries do nothing.
		         menuinflate.inflate(R.menu.popup_menu, menu.getMenu());
		 
		        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {   
		 
		            @Override
		            public boolean onMenuItemClick(MenuItem item) {
		                switch (item.getItemId()) {
		                case R.id.stock_menu1:
					                
		                	// Opens BuyStocks as a Buy with the row's price, lot and range, as the
		                	// other lists do.
		                	Intent i = new Intent(context, BuyStocks.class);
		                	i.putExtra("stock_name", stockListItems.get(position).get("stock_name"));
		                	i.putExtra("stock_price", stockListItems.get(position).get("stock_price"));		                	
		                	i.putExtra("stock_lot", stockListItems.get(position).get("stock_lot"));
		                	i.putExtra("stock_id", stockListItems.get(position).get("stock_id"));	
		                	i.putExtra("stock_range", stockListItems.get(position).get("stock_range"));
		                	i.putExtra("trade_type", "Buy");

		                	context.startActivity(i);				                
		         
		                break;			
		                }
				// False is returned even after a handled click.
				return false;
		            }
		        });   
		 
		        menu.show();          
			}
		});
		return convertView;
	}
}
