package com.belvitec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Starts the app as Android would, from the manifest's launcher activity, and prints what the home
 * screen shows: README's start command runs this.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void splashPlaysMusicFillsBarsAndOpensHome() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// The host's part: the media info of the bundled music, longer than the splash so that the
		// shadow player does not loop.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + R.raw.stock),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

		Intent home = null;
		for (int i = 0; i < 400 && home == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			home = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		SeekBar bull = (SeekBar) splash.findViewById(R.id.sb_bull);
		assertEquals(100, bull.getProgress());
		assertEquals(View.GONE, bull.getVisibility());

		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
		ListView list = null;
		for (int i = 0; i < 100 && (list == null || list.getAdapter() == null); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			list = (ListView) activity.findViewById(R.id.list_stocks);
		}
		System.out.println("Home screen: " + activity.getSupportActionBar().getTitle());
		for (int i = 0; i < list.getChildCount(); i++) {
			System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.stockname)).getText()
					+ " | lot " + ((TextView) list.getChildAt(i).findViewById(R.id.stocklot)).getText()
					+ " | " + ((TextView) list.getChildAt(i).findViewById(R.id.stockprice)).getText());
		}
		assertEquals(6, list.getAdapter().getCount());
	}
}
