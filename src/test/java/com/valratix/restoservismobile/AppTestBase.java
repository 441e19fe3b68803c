package com.valratix.restoservismobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valratix.backgroundJobs.BackGroundWorker;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backoffice.BackOfficeServer;

/**
 * Starts the back-office stub on a fresh copy of its data for each test; the hosts file given to
 * the JVM points the app's service hosts at it.
 */
public abstract class AppTestBase {
	protected BackOfficeServer server;
	protected MainActivity act;
	protected ActivityController<MainActivity> controller;

	@Before
	public void startServer() throws Exception {
		File data = File.createTempFile("backoffice", ".json");
		Files.copy(new File("stubs/server/data.json").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
		server = BackOfficeServer.start(80, data);
	}

	@After
	public void stopServer() throws Exception {
		// Workers of activities that are not destroyed end here, so they don't reach later tests.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof BackGroundWorker) {
				t.interrupt();
			}
		}
		server.stop();
	}

	protected MainActivity startApp() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		act = controller.get();
		waitFor(() -> act.layoutList != null);
		return act;
	}

	protected MainActivity startAndLogin() {
		startApp();
		act.findViewById(R.id.btnLogin).performClick();
		waitFor(() -> "TableFrag".equals(act.getCurrentFragment()) && tableView("S1") != null);
		return act;
	}

	/** The table cell whose number text is the given code, or null. */
	protected View tableView(String code) {
		View number = find(act.getWindow().getDecorView(), R.id.tvTableNo, code);
		return number == null ? null : (View) number.getParent();
	}

	protected MainActivity openTable(String code) {
		startAndLogin();
		tableView(code).performClick();
		waitFor(() -> find(act.getWindow().getDecorView(), R.id.txtGridProductName, "Mercimek Çorbası") != null);
		return act;
	}

	/** The view with this id and text under root, or null. */
	protected static View find(View root, int id, String text) {
		if (root.getId() == id && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), id, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected View find(int id, String text) {
		return find(act.getWindow().getDecorView(), id, text);
	}

	protected String text(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}
}
