/*
 * Checks the table operations dialog opened by a long press on a table. Its tabs move a table to
 * another one or merge two tables. When the tab doesn't fit the target's state, the app asks to do
 * the other operation instead. The results are checked both through the circles on screen and by
 * asking the service for each table's orders by id. Here ids 2 to 5 are tables S2 to S5, and id 7
 * is B1. A bill request and a layout with no other table are also checked. Helpers below pick the
 * tab and target, answer yes to questions, and send an order to make a table open.
 */
package com.valratix.restoservismobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.valratix.restoservismobile.AppTestBase;
import com.valratix.restoservismobile.R;
import com.valratix.restoservismobile.helper.AndroidHelper;
import com.valratix.restoservismobile.internetObjects.RestoServisMobile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TableOperationTest extends AppTestBase {

	@Test
	public void longPressMovesAnOpenTableWithItsOrdersToAFreeOne() {
		startAndLogin();
		operate("S2", R.id.tabChangeTable, "Salon", "S3");
		// The question puts the target code right before the text, with no space in between.
		confirm("S3masasina tasimak istediginize emin misiniz?");
		waitFor(() -> isOpen("S3") && !isOpen("S2"));
		// Table id 3 now holds the Adana Kebap order, and id 2 answers with an empty list.
		waitFor(() -> orders(3).contains("Adana Kebap") && orders(2).equals("[]"));

		tableView("S3").performClick();
		waitFor(() -> find(R.id.txtPrevOrderProdName, "Adana Kebap") != null);
		assertNotNull(find(R.id.txtPrevOrderProdName, "Ayran"));
	}

	@Test
	public void bothTabsMoveToAFreeTableAndMergeIntoAnOpenOne() {
		startAndLogin();
		// B1 is opened with product 1, the soup, so a merge has orders on both sides.
		openWithOrder("B1", 1);
		// Merge tab, open target: merged at once.
		operate("S2", R.id.tabMergeTables, "Bahçe", "B1");
		confirm("B1masasiyla birlestirmek istediginize emin misiniz?");
		waitFor(() -> isOpen("B1") && !isOpen("S2"));
		// After the merge, id 7 holds both tables' products and id 2 is empty.
		waitFor(() -> orders(7).contains("Adana Kebap") && orders(7).contains("Mercimek") && orders(2).equals("[]"));

		// Merge tab, free target: asks to move instead.
		operate("B1", R.id.tabMergeTables, "Salon", "S4");
		// S4 is free, so after the merge question the app asks whether to move the table there
		// instead.
		confirm("birlestirmek istediginize emin misiniz?");
		confirm("S4 masasi bos durumda. Masayi buraya tasimak ister misiniz?");
		waitFor(() -> isOpen("S4") && !isOpen("B1"));
		waitFor(() -> orders(4).contains("Adana Kebap") && orders(7).equals("[]"));

		// Move tab, open target: asks to merge instead.
		openWithOrder("S5", 8);
		operate("S4", R.id.tabChangeTable, "Salon", "S5");
		confirm("tasimak istediginize emin misiniz?");
		// Moving onto an open table asks whether to merge. Answering yes leaves both tables'
		// orders on id 5.
		confirm("S5 zaten dolu.Masalari birlestirmek ister misin?");
		waitFor(() -> isOpen("S5") && !isOpen("S4"));
		waitFor(() -> orders(5).contains("Adana Kebap") && orders(5).contains("Çay") && orders(4).equals("[]"));
	}

	@Test
	public void billRequestShowsTheMessageOnTheServiceReply() {
		startAndLogin();
		tableView("S2").performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnAskForRecipe).performClick();
		// The message is not shown right after the click and only appears once the service
		// replies.
		assertFalse(message("Hesap yazdirma isteginiz alinmistir"));
		waitFor(() -> message("Hesap yazdirma isteginiz alinmistir"));
	}

	@Test
	public void aLayoutWithNoOtherTableAsksNothing() throws Exception {
		startAndLogin();
		// Only S2 is kept in the first layout, so there is no other table to offer as a target.
		act.layoutList.get(0).CompanyTables.removeIf(table -> !table.Code.equals("S2"));
		tableView("S2").performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ((Spinner) dialog.findViewById(R.id.spinOpDialogTableNumber)).getCount());
		dialog.findViewById(R.id.btnTableOperationOK).performClick();
		// The sleep and idle give any work started by OK time to post a dialog. None appears, and
		// the operations dialog stays open.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(message("istediginize emin misiniz?"));
		assertTrue(dialog.isShowing());
	}

	/** Long presses the table, picks the tab and the target, and continues. */
	private void operate(String code, int tab, String layout, String target) {
		tableView(code).performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogTableOperation);
		// The tab click chooses the operation before the targets are picked.
		dialog.findViewById(tab).performClick();
		Spinner names = (Spinner) dialog.findViewById(R.id.spinOpDialogTableLocation);
		Spinner numbers = (Spinner) dialog.findViewById(R.id.spinOpDialogTableNumber);
		names.setSelection(position(names, layout));
		// The number spinner is filled after the layout is chosen, so the test waits until the
		// target appears in it.
		waitFor(() -> position(numbers, target) >= 0);
		numbers.setSelection(position(numbers, target));
		dialog.findViewById(R.id.btnTableOperationOK).performClick();
	}

	private static int position(Spinner spinner, String item) {
		// The adapter is checked on every pass because the spinner may have none yet. Without an
		// adapter or a matching entry the result is -1.
		for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
			if (item.equals(spinner.getAdapter().getItem(i))) {
				return i;
			}
		}
		return -1;
	}

	/** Answers yes to the question that ends with this text. */
	private void confirm(String question) {
		// Waits until a showing alert's message ends with the question, then presses its positive
		// button.
		waitFor(() -> message(question));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static boolean message(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Dismissed dialogs don't count. String.valueOf turns a null message into "null" instead
		// of failing.
		return dialog != null && dialog.isShowing() && String.valueOf(shadowOf(dialog).getMessage()).endsWith(text);
	}

	private boolean isOpen(String code) {
		View table = tableView(code);
		// A table is open when its circle was drawn from circle_red. A table that is not shown
		// counts as not open.
		return table != null && shadowOf(((ImageView) table.findViewById(R.id.ivCircle)).getDrawable())
				.getCreatedFromResId() == R.drawable.circle_red;
	}

	/** Sends one portion of the product as the free table's order, as the product screen does. */
	private void openWithOrder(String code, int productId) {
		tableView(code).performClick();
		waitFor(() -> find(R.id.txtGridProductName, "Mercimek Çorbası") != null);
		// The product goes straight into the basket through onBasketChanged, without the grid and
		// dialog.
		act.onBasketChanged(act.getProduct(productId), 1, 2, "", "", null);
		// personCount is set directly, in place of a choice from the person count dialog.
		act.personCount = 1;
		act.sendOrders();
		// The send is done once the table's circle turns red.
		waitFor(() -> isOpen(code));
	}

	/** The table's orders as the service answers GetTablesOrders. */
	private String orders(int tableId) {
		// The array lets the callback lambda store the reply, which is written as String.valueOf.
		// An empty list reads as "[]".
		String[] reply = new String[1];
		new RestoServisMobile((ob, ex, process) -> reply[0] = String.valueOf(ob)).getTableOrders(AndroidHelper.getToken(act),
				AndroidHelper.getDeviceId(act), act.company.CompanyID, 0, tableId, 0);
		// The service answers in the background, so the test waits until the callback has stored a
		// reply.
		waitFor(() -> reply[0] != null);
		return reply[0];
	}
}
