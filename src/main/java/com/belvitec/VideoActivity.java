/*
 * Plays the app's bundled animated wallpaper video in a VideoView as soon as the activity is
 * created, with a media controller attached.
 */
package com.belvitec;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_activity);

		VideoView videoHolder = (VideoView) findViewById(R.id.surfaceViewFrame);
        videoHolder.setMediaController(new MediaController(this));
        // An android.resource URI built from the package name and raw resource id points VideoView
        // at the packaged video.
        Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.animatedwallpaper);
        videoHolder.setVideoURI(video);
        videoHolder.start();
	}

}
