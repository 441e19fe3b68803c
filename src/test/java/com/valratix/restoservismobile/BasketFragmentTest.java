/*
 * Drives the basket screen of the running activity through its swipe-to-delete list and its
 * per-row options dialog. Two soups are added from the product grid, and the basket screen is
 * opened from the footer. The test swipes the first row away and restores it with undo. It swipes
 * the row again and commits the removal. It then edits the remaining row's count and serving, and
 * checks the basket items and the total label after each step.
 */
package com.valratix.restoservismobile;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BasketFragmentTest extends AppTestBase {

	@Test
	public void swipeRemovesWithUndoAndRowDialogSavesCountAndServing() {
		openTable("S1");
		((View) find(R.id.txtGridProductName, "Mercimek Çorbası").getParent()).findViewById(R.id.btnGridProduct).performClick();
		((View) find(R.id.txtGridProductName, "Ezogelin Çorbası").getParent()).findViewById(R.id.btnGridProduct).performClick();
		act.findViewById(R.id.layoutBasket).performClick();
		// The basket screen loads after the click, so the test waits until the current fragment is
		// "BasketFrag" and the second soup's row exists before it reads the list.
		waitFor(() -> "BasketFrag".equals(act.getCurrentFragment()) && find(R.id.tvProductName, "Ezogelin Çorbası") != null);
		ListView list = (ListView) act.findViewById(R.id.listView);
		// The list's adapter is the ContextualUndoAdapter wrapper, which is what swipes and
		// pending removals go through.
		ContextualUndoAdapter undo = (ContextualUndoAdapter) list.getAdapter();

		undo.swipeViewAtPosition(0);
		waitFor(() -> act.findViewById(R.id.undo_row_undobutton) != null && act.findViewById(R.id.undo_row_undobutton).isShown());
		// Pressing undo on the swiped row restores it, so both items are still in the basket.
		act.findViewById(R.id.undo_row_undobutton).performClick();
		assertEquals(2, act.getBasketItems().size());

		undo.swipeViewAtPosition(0);
		waitFor(() -> act.findViewById(R.id.undo_row_undobutton) != null && act.findViewById(R.id.undo_row_undobutton).isShown());
		// removePendingItem commits the swiped row's removal, which happens only after the undo
		// row has appeared.
		undo.removePendingItem();
		waitFor(() -> act.getBasketItems().size() == 1);
		// Position 0 held the first soup added, so the only item left is product 2, and the total
		// drops to that soup's single price of 45.
		assertEquals(2, act.getBasketItems().get(0).ProductID.intValue());
		assertEquals("45.0 TL", text(R.id.tvTotalPrice));

		// The list is re-laid out after the removal, so clicking before it shows exactly one child
		// could hit a stale row.
		waitFor(() -> find(R.id.tvProductName, "Ezogelin Çorbası") != null && list.getChildCount() == 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Dialog options = ShadowDialog.getLatestDialog();
		options.findViewById(R.id.tvPlus).performClick();
		((RadioGroup) options.findViewById(R.id.radioGroup)).check(R.id.radio0);
		options.findViewById(R.id.btnAdd).performClick();
		// Plus raises the count from 1 to 2, and radio0 picks serving 1. Two half portions of a 45
		// item come to 2 × 22.5 = 45, so the total label stays unchanged.
		assertEquals(2, act.getBasketItems().get(0).Quantity.intValue());
		assertEquals(1, act.getBasketItems().get(0).ServingNo.intValue());
		assertEquals("45.0 TL", text(R.id.tvTotalPrice));
	}
}
