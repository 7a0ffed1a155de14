package com.belvitec;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.belvitec.fragments.FindStockFragment;
import com.belvitec.fragments.InstructionFragment;
import com.belvitec.fragments.MyAccountsFragment;
import com.belvitec.fragments.SearchStockFragment;

/**
 * Home screen: holds the app's preferences for the other screens and shows one fragment at a time
 * in frame_container, the stock list first. The action bar leads to the other fragments.
 */
public class HomeActivity extends ActionBarActivity implements SearchView.OnQueryTextListener {

	public static SharedPreferences pref;
	public static SharedPreferences.Editor editor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		pref = PreferenceManager.getDefaultSharedPreferences(this);
		editor = pref.edit();

		// A new player starts with the start amount to play with; a later start keeps the balance.
		if (!pref.contains("playamount")) {
			editor.putFloat("playamount", pref.getFloat("startamount", 500000));
			editor.commit();
		}

		if (savedInstanceState == null) {
			show(new FindStockFragment());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home, menu);
		SearchView search = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
		search.setOnQueryTextListener(this);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_find_stocks:
			show(new FindStockFragment());
			return true;
		case R.id.action_my_account:
			show(new MyAccountsFragment());
			return true;
		case R.id.action_instructions:
			show(new InstructionFragment());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		Bundle args = new Bundle();
		args.putString("search", query);
		Fragment fragment = new SearchStockFragment();
		fragment.setArguments(args);
		show(fragment);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	private void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_container, fragment).commit();
	}
}
