/*
 * Checks the static AndroidHelper and Utility methods used by the app. These cover the token and
 * service address stored in shared preferences with their in-memory copies, and the stored
 * revision id. They also cover the map of free tables, the email and empty-text checks, and the
 * daily log file. Identity number validation and date splitting and formatting are checked as
 * well. Tests that change static state reset it afterwards, so later tests start from the stored
 * values.
 */
package com.valratix.restoservismobile.helper;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;

import com.valratix.restoservismobile.manager.Utility;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidHelperTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void tokenIsStoredAndThenServedFromTheCache() {
		// Setting null first clears any cached token, so the next read goes to the preferences.
		AndroidHelper.setToken(app, null);
		SharedPreferences preferences = app.getSharedPreferences("token", Activity.MODE_PRIVATE);
		preferences.edit().putString("currentToken", "T1").commit();
		assertEquals("T1", AndroidHelper.getToken(app));
		preferences.edit().putString("currentToken", "T2").commit();
		// The preferences now hold T2, yet the cached T1 is still returned. Only setToken changes
		// what getToken gives.
		assertEquals("T1", AndroidHelper.getToken(app));
		AndroidHelper.setToken(app, "T3");
		assertEquals("T3", preferences.getString("currentToken", null));
		assertEquals("T3", AndroidHelper.getToken(app));
		// Clears the token again, so other tests don't start with T3 cached.
		AndroidHelper.setToken(app, null);
	}

	@Test
	public void serviceUrlIsSavedAndRead() throws Exception {
		String original = AndroidHelper.url;
		try {
			AndroidHelper.saveServiceUrl(app, "http://127.0.0.1/Test.svc");
			assertEquals("http://127.0.0.1/Test.svc", AndroidHelper.url);
			assertEquals("http://127.0.0.1/Test.svc", AndroidHelper.getServiceUrl(app));
			AndroidHelper.saveServiceUrl(app, "http://127.0.0.1/Yeni.svc");
			assertEquals("http://127.0.0.1/Yeni.svc", AndroidHelper.getServiceUrl(app));
		} finally {
			// Puts the static address back and nulls the private cache by reflection, so later
			// reads go back to the preferences.
			AndroidHelper.url = original;
			Field cache = AndroidHelper.class.getDeclaredField("localServiceUrl");
			cache.setAccessible(true);
			cache.set(null, null);
		}
	}

	@Test
	public void revisionIdDefaultsToMinusOneAndIsKept() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// Before any value is stored, the revision id reads as -1.
		assertEquals(-1, AndroidHelper.getLastRevisionID(activity));
		AndroidHelper.setLastRevisionID(activity, 42);
		assertEquals(42, AndroidHelper.getLastRevisionID(activity));
	}

	@Test
	public void emptyTablesMapIsFilledAndRenewed() {
		AndroidHelper.newEptyTablesVector();
		AndroidHelper.addEmptyTables("Salon", 3);
		// A second add for the same layout replaces the count, giving 2, not 5.
		AndroidHelper.addEmptyTables("Salon", 2);
		Map<String, Integer> tables = AndroidHelper.getEmptyTables();
		assertEquals(Map.of("Salon", 2), tables);
		AndroidHelper.newEptyTablesVector();
		assertTrue(AndroidHelper.getEmptyTables().isEmpty());
		// Renewing installs a new map, while the one taken earlier still holds its entry, so the
		// map is replaced rather than cleared.
		assertEquals(1, tables.size());
	}

	@Test
	public void emailAndEmptyTextChecks() {
		assertTrue(AndroidHelper.isValidEmail("garson@lokanta.com.tr"));
		assertFalse(AndroidHelper.isValidEmail("garson@"));
		assertFalse(AndroidHelper.isValidEmail(null));
		assertTrue(AndroidHelper.isNullOrEmpty(null));
		assertTrue(AndroidHelper.isNullOrEmpty(""));
		// The text "null" counts as empty, as null and "" do.
		assertTrue(AndroidHelper.isNullOrEmpty("null"));
		assertFalse(AndroidHelper.isNullOrEmpty("a"));
	}

	@Test
	public void logLinesAreAppendedToTheDayFile() throws Exception {
		AndroidHelper.writeLogsIntoFile("birinci");
		AndroidHelper.writeLogsIntoFile("ikinci");
		Calendar now = Calendar.getInstance();
		// The file name takes an unpadded day, month and year, with Calendar's zero-based month
		// raised by one.
		File file = new File(Environment.getExternalStorageDirectory(), "RestoLogs/RestoServisLog " + now.get(Calendar.DATE) + "-"
				+ (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR) + ".txt");
		List<String> lines = Files.readAllLines(file.toPath());
		assertEquals(2, lines.size());
		// Each line starts with "-", then a time made of digits, colons and dots, then ">" and the
		// message.
		assertTrue(lines.get(0).matches("-[0-9:.]+>birinci"));
		assertTrue(lines.get(1).endsWith(">ikinci"));
	}

	@Test
	public void identityNumberCheck() {
		assertTrue(Utility.checkIdentity("10000000146"));
		// Changing only the last digit makes the number fail the check.
		assertFalse(Utility.checkIdentity("10000000147"));
		// Changing the tenth digit also makes it fail.
		assertFalse(Utility.checkIdentity("10000000156"));
		// A number one digit short fails.
		assertFalse(Utility.checkIdentity("1000000014"));
	}

	@Test
	public void dateParts() {
		Date date = new Date(124, 2, 5);
		// splitDate gives the day, the one-based month and the year without padding.
		assertArrayEquals(new String[] { "5", "3", "2024" }, Utility.splitDate(date));
		assertEquals("05.03.2024", Utility.getFormattedDate(date));
		// getFormattedDate pads day and month to two digits, and a two-digit day and month are
		// written as they are.
		assertEquals("12.11.2024", Utility.getFormattedDate(new Date(124, 10, 12)));
		// A null date gives empty parts and an empty string instead of failing.
		assertArrayEquals(new String[] { "", "", "" }, Utility.splitDate(null));
		assertEquals("", Utility.getFormattedDate(null));
	}
}
