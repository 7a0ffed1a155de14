/*
 * Tests the seven-day graph that RealtimeGraph shows for a price and a "low-high" range. Days 1 to
 * 6 should sit at x 1 to 6 with y inside the range, and day 7 at the given price. Drawing the view
 * onto a shadow canvas counts grid lines and series lines, and checks that a path was drawn and
 * that "Day7" is the last text. The pinch test dispatches synthetic two-finger touches moving
 * apart. It expects the first series line to start further left, so the days are spread wider.
 */
package com.belvitec.graphview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.belvitec.R;
import com.belvitec.graph.RealtimeGraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class RealtimeGraphTest {

	/** The 7-day graph of RealtimeGraph, started as a stock row's Graph item starts it. */
	static GraphView sevenDayGraph() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealtimeGraph.class)
				.putExtra("stock_price", "110.5").putExtra("stock_range", "100-120");
		RealtimeGraph screen = Robolectric.buildActivity(RealtimeGraph.class, intent).setup().get();
		// The GraphView is the first child of the graph2 layout.
		return (GraphView) ((LinearLayout) screen.findViewById(R.id.graph2)).getChildAt(0);
	}

	static ShadowCanvas draw(GraphView graph) {
		// Bitmap.createBitmap throws for a zero width or height, so this relies on setup having
		// laid out the view.
		Canvas canvas = new Canvas(Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888));
		graph.draw(canvas);
		return shadowOf(canvas);
	}

	@Test
	public void sevenDayGraphEndsAtTodaysPriceAfterSixPricesInRange() {
		GraphView graph = sevenDayGraph();

		// series is read directly, which this test can do because it is in the graphview package.
		GraphViewDataInterface[] days = graph.series.get(0).values;
		assertEquals(7, days.length);
		for (int i = 0; i < 6; i++) {
			// Day i sits at x = i + 1.
			assertEquals(i + 1, days[i].getX(), 0);
			assertTrue(days[i].getY() >= 100 && days[i].getY() <= 120);
		}
		assertEquals(110.5, days[6].getY(), 0);

		ShadowCanvas drawn = draw(graph);
		// 4 value rows and 7 day columns of grid, then the 6 lines joining the days.
		assertEquals(4 + 7 + 6, drawn.getLinePaintHistoryCount());
		assertTrue(drawn.hasDrawnPath());
		// The last text drawn is the label of the final day.
		assertEquals("Day7", drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text);
	}

	/**
	 * One pointer per given x, with ids 0, 1 and so on, all at y 100.
	 */
	private static MotionEvent touch(int action, float... xs) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xs[i];
			at[i].y = 100;
		}
		// Arguments: down time 0, event time now, action, pointer count, properties, coordinates,
		// then meta state 0, button state 0, x and y precision 1, and device id, edge flags,
		// source and flags 0.
		return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, xs.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void pinchingOutZoomsIntoTheDays() {
		GraphView graph = sevenDayGraph();
		// The first day's line starts after the 11 grid lines.
		float before = draw(graph).getDrawnLine(11).startX;

		// The first finger goes down at x 150.
		graph.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 150));
		// The pointer index 1 is encoded in the action bits for the second finger, at x 170, so
		// the gap is 20.
		graph.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 170));
		// Five moves widen the gap from 100 (110 to 210) to 420 (-50 to 370).
		for (int spread = 40; spread <= 200; spread += 40) {
			// Gives each move a later event time.
			SystemClock.sleep(20);
			graph.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150 - spread, 170 + spread));
		}

		assertTrue(draw(graph).getDrawnLine(11).startX < before);
	}
}
