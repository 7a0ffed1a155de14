/*
 * Opens the account graph and reads its chart's label views and its drawing. The chart has five
 * value labels, then five position labels, taken from the stored profit and loss rows.
 */
package com.belvitec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitec.adapters.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class MyGraphFragmentTest {

	/**
	 * Each call reopens the account and its graph, so the chart reflects the rows stored since the
	 * last call.
	 */
	static ViewGroup openGraph(HomeActivity home) {
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_my_account));
		Screens.screen(home).findViewById(R.id.btn_graph).performClick();
		return (ViewGroup) Screens.screen(home).findViewById(R.id.chart_view);
	}

	static String label(ViewGroup chart, int index) {
		return ((TextView) chart.getChildAt(index)).getText().toString();
	}

	@Test
	public void chartPlotsTheProfitsAndLossesWithValueLabels() throws Exception {
		HomeActivity home = Screens.home();
		// With no trades the chart holds a single 0 point.
		ViewGroup chart = openGraph(home);
		// The single 0 point is widened to a value range of -1 to 1.
		assertEquals("-1", label(chart, 0));
		assertEquals("1", label(chart, 4));

		// The rows a profitable and a losing sale write.
		DBAdapter db = new DBAdapter(home);
		// A profit of 25 and a loss of 12, with the loss plotted below zero. The value labels then
		// span -12 to 25, and the two points sit at positions 0 and 1.
		db.insertProfit("1", "profit", "25", "1000001");
		db.insertProfit("2", "loss", "12", "1000002");
		chart = openGraph(home);
		assertEquals("-12", label(chart, 0));
		assertEquals("25", label(chart, 4));
		assertEquals("0", label(chart, 5));
		assertEquals("1", label(chart, 9));

		Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		ShadowCanvas.LinePaintHistoryEvent line = drawn.getDrawnLine(drawn.getLinePaintHistoryCount() - 1);
		assertEquals(0xFF0099CC, line.paint.getColor());
		// The last line drawn has the series colour, and it slopes because the two values differ.
		assertNotEquals(line.startY, line.stopY, 1);
		// At least the ten labels are drawn as text.
		assertTrue(drawn.getTextHistoryCount() >= 10);
	}
}
