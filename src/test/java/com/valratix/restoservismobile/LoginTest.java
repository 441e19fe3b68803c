/*
 * Checks the login screen of the freshly started activity. The password field is disabled, and
 * login still succeeds with the value already in it. Clearing the password instead shows an error
 * and stays on "Login". Tapping the logo six times opens the system settings.
 */
package com.valratix.restoservismobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

	@Test
	public void loginWithTheFixedPasswordShowsTheTables() {
		startApp();
		EditText password = (EditText) act.findViewById(R.id.etPassword);
		// The field can't be edited, so the test logs in with whatever the screen already holds.
		assertFalse(password.isEnabled());
		act.findViewById(R.id.btnLogin).performClick();
		// Login completes after the tables load, so the test waits for table S1's view. It then
		// expects the footer and the table selection area to be shown.
		waitFor(() -> tableView("S1") != null);
		assertNotNull(tableView("B4"));
		assertEquals(View.VISIBLE, act.findViewById(R.id.footerView).getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.tableSelectionView).getVisibility());
	}

	@Test
	public void emptyPasswordAsksForItAndStaysOnLogin() {
		startApp();
		((EditText) act.findViewById(R.id.etPassword)).setText("");
		act.findViewById(R.id.btnLogin).performClick();
		assertEquals(act.getString(R.string.err_fill_username_password),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The fragment name stays "Login", so the failed attempt never moves on.
		assertEquals("Login", act.getCurrentFragment());
	}

	@Test
	public void sixthTapOnTheLogoOpensSystemSettings() {
		startApp();
		View logo = act.findViewById(R.id.ivLogo);
		// Each of the first five taps starts nothing, and only the sixth starts the settings
		// screen.
		for (int i = 0; i < 5; i++) {
			logo.performClick();
		}
		assertNull(shadowOf(act).getNextStartedActivity());
		logo.performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
	}
}
