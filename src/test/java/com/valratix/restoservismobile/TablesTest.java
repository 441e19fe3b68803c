/*
 * Checks the table screen after login. Each table's circle marks whether it is free or open. The
 * header and footer show table counts, and the layout spinner limits the tables shown to one
 * layout. The table state is read through the resource id the circle drawable was created from.
 */
package com.valratix.restoservismobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TablesTest extends AppTestBase {

	private int circle(String code) {
		// Gives the id of the drawable resource used for the table's circle, such as circle_red or
		// circle_green.
		return shadowOf(((ImageView) tableView(code).findViewById(R.id.ivCircle)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tablesShowStateAndCountsAndTheSpinnerShowsOneLayout() {
		startAndLogin();
		assertEquals(R.drawable.circle_red, circle("S2"));
		assertEquals(R.drawable.circle_green, circle("S1"));
		// LayoutUpdater counts the tables and redraws the headers and the footer.
		waitFor(() -> "(10/1)".equals(text(R.id.tvOrderCount)));
		// The footer figures are the sums of the headers: 6 + 4 = 10 and 1 + 0 = 1.
		waitFor(() -> find(R.id.tvTableNo, "S1") != null && findHeader("Salon(6/1)") && findHeader("Bahçe(4/0)"));

		Spinner layouts = (Spinner) act.findViewById(R.id.spinLayout);
		assertEquals(2, layouts.getCount());
		layouts.setSelection(1);
		// Choosing the second layout swaps the Salon tables for the Bahçe ones.
		waitFor(() -> tableView("S1") == null && tableView("B1") != null);
	}

	private boolean findHeader(String header) {
		// Searches the window's whole view tree for the header text, not only the table list.
		return find(act.getWindow().getDecorView(), -1, header) != null;
	}
}
