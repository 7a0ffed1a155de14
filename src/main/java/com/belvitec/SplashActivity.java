/*
 * Plays an animated splash screen, then hands over to HomeActivity. A Timer ticks every 30 ms and
 * posts each tick to the main-thread handler. Each tick moves two opposing seek bars until the
 * count reaches 100; then the bars are hidden and a text image fades in. The onAnimationEnd
 * callback chains the remaining steps: a text-to-logo cross-fade, then the home screen, each after
 * a 5 s delay. Looping music runs throughout, and onDestroy tears down the timer, the pending
 * runnables and the player.
 */
package com.belvitec;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends ActionBarActivity implements
		Animation.AnimationListener {
	private ImageView iv_logo, iv_college_text;
	private SeekBar sb_bull, sb_bear;
	private RelativeLayout rl_splash;
	private Animation animation, animation_close;
	private AlphaAnimation fade_out_1, fade_out_2, a1, a2;
	private MediaPlayer player;
	/**
	 * The tick count starts at 0 and only ever grows by 1, so it holds whole numbers and the int
	 * casts in updateProgress are exact.
	 */
	private float counter = 0;

	private Timer timer;
	private Handler handler;
	private TimerTask doAsynchronousTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

		// Created here and started by PlayMusic; it is stopped when leaving for HomeActivity and
		// released in onDestroy.
		player = MediaPlayer.create(this, R.raw.stock);

		animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim);
		animation_close = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim_close);

		a1 = new AlphaAnimation(0.0f, 1.0f);
		a2 = new AlphaAnimation(0.0f, 1.0f);
		fade_out_1 = new AlphaAnimation(1.0f, 0.0f);
		fade_out_2 = new AlphaAnimation(1.0f, 0.0f);

		a1.setDuration(1000L);
		a2.setFillAfter(true);
		a2.setDuration(1000L);

		fade_out_1.setFillAfter(true);
		fade_out_1.setDuration(1000L);

		fade_out_2.setFillAfter(true);
		fade_out_2.setDuration(1000L);

		// All four alpha animations report to this activity, and onAnimationEnd tells them apart
		// by reference.
		a1.setAnimationListener(this);
		a2.setAnimationListener(this);
		fade_out_1.setAnimationListener(this);
		fade_out_2.setAnimationListener(this);

		rl_splash = (RelativeLayout) findViewById(R.id.rl_splash);
		iv_logo = (ImageView) findViewById(R.id.iv_logo);
		iv_college_text = (ImageView) findViewById(R.id.iv_college_text);

		sb_bull = (SeekBar) findViewById(R.id.sb_bull);
		sb_bear = (SeekBar) findViewById(R.id.sb_bear);

		// the seek bars only display progress; swallow all touches
		sb_bull.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});

		sb_bear.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// Created on the main thread, so anything posted to it runs on the UI thread, where the
		// seek bars and images may be changed.
		handler = new Handler();
		timer = new Timer();

		new PlayMusic().execute();

		doAsynchronousTask = new TimerTask() {
			@Override
			public void run() {
				// Timer threads must not touch views, so each tick only posts its work to the
				// handler.
				handler.post(new Runnable() {
					public void run() {
						// Counting stops at 500, although the visible bar phase ends at 100.
						if (counter < 500) {
							counter++;
							updateProgress(counter);
						}
					}
				});
			}
		};

		// First tick runs at once, then every 30 ms, so the count reaches 100 after about 3
		// seconds.
		timer.schedule(doAsynchronousTask, 0, 30);
	}

	public class PlayMusic extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Starts the music off the main thread; the player already exists because onCreate
			// builds it before executing this task.
			player.start();
			player.setLooping(true);
			return null;
		}

	}

	private void updateProgress(float val) {
		// The bull bar shows val and the bear bar shows 100 minus val; at val 40 they read 40 and
		// 60.
		sb_bull.setProgress((int) val);
		sb_bear.setProgress((int) (100 - val));

		// Runs only once, on the single tick where the count equals 100: it hides both bars and
		// begins the text fade-in.
		if ((int) val == 100) {
			sb_bull.setVisibility(View.GONE);
			sb_bear.setVisibility(View.GONE);
			iv_college_text.setVisibility(View.VISIBLE);
			iv_college_text.startAnimation(a1);
		}
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// After the text has faded in, wait 5 s, then fade the text out while the logo fades in.
		if (arg0 == a1) {
			handler.postDelayed(new Runnable() {
				public void run() {
					iv_college_text.startAnimation(fade_out_1);
					iv_logo.setVisibility(View.VISIBLE);
					iv_logo.startAnimation(a2);
				}
			}, 5000);
		}
		// After the logo has faded in, hide both images and open HomeActivity 5 s later, finishing
		// the splash.
		if (arg0 == a2) {
			iv_college_text.setVisibility(View.GONE);
			iv_logo.setVisibility(View.GONE);
			handler.postDelayed(new Runnable() {
				public void run() {
					Intent intent = new Intent(SplashActivity.this,
							HomeActivity.class);
					startActivity(intent);
					player.stop();
					SplashActivity.this.finish();
				}
			}, 5000);
		}
	}

	// Leaving the splash, early or at its end, stops its ticks, its pending steps and its music.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
		// Passing null clears every pending runnable, so a delayed step cannot open HomeActivity
		// or touch views after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		player.release();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
