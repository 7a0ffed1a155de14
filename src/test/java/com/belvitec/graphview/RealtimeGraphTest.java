package com.belvitec.graphview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

	@Test
	public void sevenDayGraphEndsAtTodaysPriceAfterSixPricesInRange() {
		// As a stock row's Graph item starts it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealtimeGraph.class)
				.putExtra("stock_price", "110.5").putExtra("stock_range", "100-120");
		RealtimeGraph screen = Robolectric.buildActivity(RealtimeGraph.class, intent).setup().get();
		GraphView graph = (GraphView) ((LinearLayout) screen.findViewById(R.id.graph2)).getChildAt(0);

		GraphViewDataInterface[] days = graph.series.get(0).values;
		assertEquals(7, days.length);
		for (int i = 0; i < 6; i++) {
			assertEquals(i + 1, days[i].getX(), 0);
			assertTrue(days[i].getY() >= 100 && days[i].getY() <= 120);
		}
		assertEquals(110.5, days[6].getY(), 0);

		Canvas canvas = new Canvas(Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888));
		graph.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		// 4 value rows and 7 day columns of grid, then the 6 lines joining the days.
		assertEquals(4 + 7 + 6, drawn.getLinePaintHistoryCount());
		assertTrue(drawn.hasDrawnPath());
		assertEquals("Day7", drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text);
	}
}
