/*
 * Launches the app through the manifest's launcher intent and steps the main looper's clock until
 * the splash starts another activity. It checks that this activity is HomeActivity, that at least
 * 10 s of clock passed after the iv_college_text view became visible, that the bull bar is full
 * and hidden, and that the splash is finishing. It then builds HomeActivity from that same intent,
 * waits for its stock list adapter, prints the title and rows, and expects six stocks. The second
 * test destroys the splash early. It then expects the bar to stop moving and the private player
 * field to be in the END state.
 */
package com.belvitec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts the app as Android would, from the manifest's launcher activity, and prints what the home
 * screen shows: README's start command runs this.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/**
	 * Used both for the raw resource URI of the music and for looking up the launch intent.
	 */
	private final String pkg = RuntimeEnvironment.getApplication().getPackageName();

	@Before
	public void music() {
		// The host's part: the media info of the bundled music, longer than the splash so that the
		// shadow player does not loop.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + R.raw.stock),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	@Test
	public void splashPlaysMusicFillsBarsAndOpensHome() throws Exception {
		// Resolves whichever activity the manifest declares as launcher, instead of naming
		// SplashActivity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

		Intent home = null;
		long textShown = 0;
		// At most 400 rounds of 50 ms real sleep, which lets background threads run, plus 100 ms
		// of looper clock, so up to 40 s of clock. If no activity is ever started, home stays null
		// and the check below fails.
		for (int i = 0; i < 400 && home == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Takes the clock time only the first time the view is seen visible.
			if (textShown == 0 && splash.findViewById(R.id.iv_college_text).getVisibility() == View.VISIBLE) {
				textShown = SystemClock.uptimeMillis();
			}
			home = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// The two 5 s waits pass on the screen's clock while it keeps drawing, not in a sleep.
		assertTrue(SystemClock.uptimeMillis() - textShown >= 10000);
		assertTrue(splash.isFinishing());
		SeekBar bull = (SeekBar) splash.findViewById(R.id.sb_bull);
		assertEquals(100, bull.getProgress());
		assertEquals(View.GONE, bull.getVisibility());

		// Built from the intent the splash sent, so any extras it carries reach HomeActivity.
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
		ListView list = null;
		// Up to 100 rounds of 50 ms; unlike Screens.list, this waits for an adapter, not for rows.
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
		// The adapter count covers all stocks, including rows not laid out as children.
		assertEquals(6, list.getAdapter().getCount());
	}

	@Test
	public void leavingTheSplashStopsItsBarsAndItsMusic() throws Exception {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		// Reads SplashActivity's private field by name, so renaming that field breaks this test.
		Field player = SplashActivity.class.getDeclaredField("player");
		player.setAccessible(true);
		SeekBar bull = (SeekBar) controller.get().findViewById(R.id.sb_bull);
		// Gives the bars time to start moving before the activity is torn down.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		// Drives the lifecycle in Android's order: pause, stop, destroy.
		controller.pause().stop().destroy();
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		// Sampled after a further wait, so an update already queued has landed; the progress must
		// then stay fixed for another 300 ms.
		int progress = bull.getProgress();

		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(progress, bull.getProgress());
		// END is the MediaPlayer state after release, so destroying the splash must release its
		// player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) player.get(controller.get())).getState());
	}
}
