package com.belvitec;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests do as a user does: start screens, wait for lists, pick popup menu items.
 */
final class Screens {

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the home screen and waits until its stock list is loaded. */
	static HomeActivity home() throws InterruptedException {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		list(home, R.id.list_stocks);
		return home;
	}

	/** What the user sees: the top fragment's view on the home screen, else the activity's. */
	static View screen(Activity activity) {
		idle();
		Fragment top = activity instanceof FragmentActivity ? shown((FragmentActivity) activity) : null;
		return top != null ? top.getView() : activity.getWindow().getDecorView();
	}

	static String text(Activity activity, int id) {
		return ((TextView) screen(activity).findViewById(id)).getText().toString();
	}

	/** Waits for the list's rows (a screen may fill it from a background task). */
	static ListView list(Activity activity, int id) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			ListView list = (ListView) screen(activity).findViewById(id);
			if (list != null && list.getChildCount() > 0) {
				return list;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no rows in list " + id);
	}

	/** The fragment shown in the home screen's frame_container. */
	static Fragment shown(FragmentActivity activity) {
		idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	/** Taps the view that opens a popup menu, then its item at the given position. */
	static void pick(View anchor, int position) {
		anchor.performClick();
		idle();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = find(popup.getContentView(), ListView.class);
		items.performItemClick(null, position, position);
		idle();
	}

	/** Starts the activity the given one asked for, as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(intent);
		T started = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return started;
	}

	static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
