/*
 * Checks the first-start balance of the home screen, and which fragment each action bar entry and
 * a search submission put in its container.
 */
package com.belvitec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.SearchView;

import com.belvitec.fragments.FindStockFragment;
import com.belvitec.fragments.InstructionFragment;
import com.belvitec.fragments.MyAccountsFragment;
import com.belvitec.fragments.SearchStockFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void newPlayerGetsTheStartAmountOnceAndSeesTheStockList() throws Exception {
		HomeActivity home = Screens.home();
		// No start amount is stored, so the 500000 default becomes the balance.
		assertEquals(500000f, HomeActivity.pref.getFloat("playamount", 0), 0);
		assertTrue(Screens.shown(home) instanceof FindStockFragment);

		HomeActivity.editor.putFloat("playamount", 1234f).commit();
		// A second start finds playamount already set and leaves it alone. It also reassigns the
		// static pref, which reads the same stored values.
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertEquals(1234f, HomeActivity.pref.getFloat("playamount", 0), 0);
	}

	@Test
	public void actionBarEntriesAndSearchShowTheirFragments() throws Exception {
		HomeActivity home = Screens.home();

		// Each entry replaces the shown fragment, so shown reflects the latest pick.
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_my_account));
		assertTrue(Screens.shown(home) instanceof MyAccountsFragment);
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_instructions));
		assertTrue(Screens.shown(home) instanceof InstructionFragment);
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_find_stocks));
		assertTrue(Screens.shown(home) instanceof FindStockFragment);

		SearchView search = Screens.find(home.getWindow().getDecorView(), SearchView.class);
		// Submitting the query hands it to the search fragment as its "search" argument.
		search.setQuery("Info", true);
		assertEquals("Info", Screens.shown(home).getArguments().getString("search"));
	}
}
