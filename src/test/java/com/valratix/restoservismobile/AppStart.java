/*
 * Drives the app start in Robolectric at a landscape 1280x800 size with native graphics, so the
 * drawn screen can be saved as a PNG. System properties steer it: service.url, login, taps
 * separated by ";", and screenshot for the output path.
 */
package com.valratix.restoservismobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valratix.restoservismobile.helper.AndroidHelper;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app against a running back-office service (the README's start), optionally logs in
 * and taps the views whose texts are given ("~" before a text long-presses it), then saves a
 * screenshot of the top window and prints the visible texts. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		// Saved before the activity is built so its onCreate reads this URL.
		String url = System.getProperty("service.url");
		if (url != null) {
			AndroidHelper.saveServiceUrl(RuntimeEnvironment.getApplication(), url);
		}
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Gives the start-up requests five seconds of wall time to answer.
		idle(act, 5000);
		// Boolean.getBoolean is true only when the property login is "true", case ignored.
		if (Boolean.getBoolean("login")) {
			act.findViewById(R.id.btnLogin).performClick();
			idle(act, 8000);
		}
		// Example: "S1;~Note" taps the view showing S1, then long-presses the one showing Note;
		// empty entries, such as the default "", are skipped.
		for (String tap : System.getProperty("taps", "").split(";")) {
			if (!tap.isEmpty()) {
				View shown = find(screen(act), tap.replaceFirst("^~", ""));
				if (shown == null) {
					throw new IllegalArgumentException("No view shows " + tap);
				}
				tap(shown, tap.startsWith("~"));
				idle(act, 3000);
			}
		}
		View screen = screen(act);
		// Draws whatever screen() picks into an ARGB bitmap of its size and writes it as a PNG at
		// full quality.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		String file = System.getProperty("screenshot", "target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
		printTexts(screen);
	}

	/**
	 * The latest dialog's window while it shows, otherwise the activity's window.
	 */
	private static View screen(MainActivity act) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : act.getWindow().getDecorView();
	}

	/**
	 * Depth-first search for the first shown TextView whose whole text equals the given one.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the view, else a clickable view beside it, else its list row or clickable ancestor. */
	private static void tap(View view, boolean longPress) {
		ViewGroup parent = (ViewGroup) view.getParent();
		// A non-clickable view is swapped for its first clickable sibling, if there is one.
		for (int i = 0; !view.isClickable() && i < parent.getChildCount(); i++) {
			if (parent.getChildAt(i).isClickable()) {
				view = parent.getChildAt(i);
			}
		}
		// Then climbs to the nearest clickable or long-clickable ancestor, stopping at a direct
		// child of an AdapterView or at the root.
		while (!view.isClickable() && !view.isLongClickable() && !(view.getParent() instanceof AdapterView)
				&& view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		// A non-clickable list row gets an item click at its position, even when a long press was
		// asked for.
		if (view.getParent() instanceof AdapterView && !view.isClickable()) {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			list.performItemClick(view, list.getPositionForView(view), 0);
		} else if (longPress) {
			view.performLongClick();
		} else {
			view.performClick();
		}
	}

	private static void idle(MainActivity act, long millis) throws InterruptedException {
		// Advances the main looper 10 ms of its time per 20 ms of real sleep, while other threads
		// keep running in real time.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	private static void printTexts(View view) {
		// Hidden views and their subtrees are skipped, and empty texts are not printed.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
