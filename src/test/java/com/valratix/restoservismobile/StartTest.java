/*
 * Checks what the activity loads when it starts. It also checks that a recreated activity goes
 * back to login from both the table and the product screens, and that the background worker thread
 * ends when the activity is destroyed. Recreation saves the instance state, destroys the activity
 * and builds a new one from that state. The worker thread is read from a private field by
 * reflection.
 */
package com.valratix.restoservismobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.valratix.restoservismobile.helper.AndroidHelper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

	@Test
	public void startShowsLoginAndLoadsEverythingFromTheService() {
		startApp();
		assertEquals("Login", act.getCurrentFragment());
		// The login spinner holds three entries once the service has answered.
		assertEquals(3, LoginFragment.spinner.getCount());
		assertNotNull(AndroidHelper.getToken(act));
		assertEquals("Lezzet Sofrası Restoran", act.company.Name);
		assertEquals("Lezzet Sofrası Restoran", act.readOwnerCompany().Name);
		assertEquals(4, act.categories.size());
		assertEquals("Çorbalar", act.getSelectedCategory().Name);
		assertEquals(2, act.layoutList.size());
		// Both fields refer to the same list object, so at start the selected layout is the whole
		// layout list.
		assertTrue(act.selectedLayout == act.layoutList);
	}

	@Test
	public void recreatedAppStartsOverAtLoginFromTablesAndFromProducts() {
		startAndLogin();
		restore();
		assertEquals("Login", act.getCurrentFragment());
		act.findViewById(R.id.btnLogin).performClick();
		waitFor(() -> tableView("S1") != null);
		tableView("S1").performClick();
		waitFor(() -> "ProductFrag".equals(act.getCurrentFragment()));
		restore();
		assertEquals("Login", act.getCurrentFragment());
	}

	private void restore() {
		Bundle state = new Bundle();
		// The state is saved before the activity is torn down, and the new activity is built from
		// it, as the system does on recreation.
		controller.saveInstanceState(state).pause().stop().destroy();
		controller = Robolectric.buildActivity(MainActivity.class).setup(state);
		act = controller.get();
		// The new activity loads its layouts again before the test uses it.
		waitFor(() -> act.layoutList != null);
	}

	@Test
	public void closingTheAppEndsItsBackgroundJobs() throws Exception {
		startApp();
		Field field = MainActivity.class.getDeclaredField("backGroundWorker");
		field.setAccessible(true);
		// The worker thread is created after start, so the field is polled until it is set.
		waitFor(() -> worker(field) != null);
		Thread worker = worker(field);
		controller.pause().stop().destroy();
		// The join waits at most five seconds, after which the thread must have stopped.
		worker.join(5000);
		assertFalse(worker.isAlive());
	}

	private Thread worker(Field field) {
		try {
			// Returns whatever thread the private field holds, and null if none has been set yet.
			return (Thread) field.get(act);
		} catch (IllegalAccessException e) {
			// IllegalAccessException is checked, so it is wrapped and can be thrown from inside
			// the lambdas that call this.
			throw new RuntimeException(e);
		}
	}
}
