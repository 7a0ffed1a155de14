/*
 * Follows the video button of the instructions screen to the video screen, and checks that the
 * bundled raw video plays there.
 */
package com.belvitec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class InstructionFragmentTest {

	@Test
	public void instructionsVideoButtonPlaysTheBundledVideo() throws Exception {
		HomeActivity home = Screens.home();
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_instructions));
		Screens.screen(home).findViewById(R.id.btn_video_demo).performClick();
		// The instructions screen also sets the activity title.
		assertEquals("Instructions", home.getTitle().toString());

		VideoActivity video = Screens.next(home, VideoActivity.class);
		ShadowVideoView view = shadowOf((VideoView) video.findViewById(R.id.surfaceViewFrame));
		// The video is addressed by an android.resource URI made of the app's package and the raw
		// resource id. START means playback was started.
		assertEquals("android.resource://com.belvitec/" + R.raw.animatedwallpaper, view.getVideoURIString());
		assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
	}
}
