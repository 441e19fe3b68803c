/*
 * Sends a basket to the service from the product screen. The approve button opens a dialog that
 * asks for the number of people, and confirming it sends the order. A successful send empties the
 * basket and returns to the table screen. The table is then shown as open, and the order is listed
 * under the waiter picked at login. An empty basket only gives a message. A stopped service gives
 * an error and leaves the basket and the screen unchanged.
 */
package com.valratix.restoservismobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SendOrderTest extends AppTestBase {

	private void addSoupAndApprove() {
		((View) find(R.id.txtGridProductName, "Mercimek Çorbası").getParent()).findViewById(R.id.btnGridProduct).performClick();
		// Approving a non-empty basket first shows the person count dialog.
		act.findViewById(R.id.layoutApprove).performClick();
	}

	@Test
	public void sentOrderEmptiesTheBasketOpensTheTableAndIsAmongItsOrders() {
		startApp();
		// Entry 1 of the login spinner is picked before logging in. That choice is the waiter
		// later listed as "G. 2" on the order.
		LoginFragment.spinner.setSelection(1);
		act.findViewById(R.id.btnLogin).performClick();
		waitFor(() -> tableView("S1") != null);
		tableView("S1").performClick();
		waitFor(() -> find(R.id.txtGridProductName, "Mercimek Çorbası") != null);
		addSoupAndApprove();
		AlertDialog persons = ShadowAlertDialog.getLatestAlertDialog();
		Spinner count = (Spinner) persons.findViewById(R.id.spinPersonCount);
		// The person count spinner has 25 entries. Selecting index 2 gives personCount 3, one more
		// than the index.
		assertEquals(25, count.getCount());
		count.setSelection(2);
		persons.findViewById(R.id.btnInfoDialogOK).performClick();

		waitFor(() -> "TableFrag".equals(act.getCurrentFragment()) && tableView("S1") != null);
		assertEquals(3, act.personCount);
		assertEquals(0, act.getBasketItems().size());
		assertEquals("0.0 TL", text(R.id.tvTotalPrice));
		ImageView circle = (ImageView) tableView("S1").findViewById(R.id.ivCircle);
		// The table's circle is drawn from circle_red once it holds an order.
		assertEquals(R.drawable.circle_red, shadowOf(circle.getDrawable()).getCreatedFromResId());

		tableView("S1").performClick();
		waitFor(() -> find(R.id.txtPrevOrderProdName, "Mercimek Çorbası") != null);
		assertNotNull(find(R.id.txtPrevOrderWaiter, "G. 2"));
	}

	@Test
	public void approveWithEmptyBasketOnlyShowsAMessage() {
		startAndLogin();
		act.findViewById(R.id.layoutApprove).performClick();
		assertEquals("Sepette gonderilecek urun bulunmuyor",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void unreachableServiceShowsTheErrorAndKeepsTheBasket() {
		openTable("S1");
		// The service is stopped before approving, so the send fails.
		server.stop();
		addSoupAndApprove();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnInfoDialogOK).performClick();
		// The latest dialog may not be an alert, so its type is checked before its title is read.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& "HATA".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
		assertEquals(1, act.getBasketItems().size());
		// After the error, the item is still in the basket and the screen is still "ProductFrag".
		assertEquals("ProductFrag", act.getCurrentFragment());
	}
}
