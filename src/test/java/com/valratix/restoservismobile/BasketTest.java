/*
 * Checks the product screen's side basket list and the options dialog opened from its rows. A
 * row's dialog changes the count, the serving and the note. The count stays inside fixed limits,
 * and cancel leaves the item as it was. Delete removes rows, and a voice result fills the comment.
 * Items are added through the category and product grid by add. The rows are then read back
 * through the adapter, and each dialog is taken as the latest one shown.
 */
package com.valratix.restoservismobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BasketTest extends AppTestBase {

	/**
	 * Reassigned on each add, because the basket list may only exist once the first item has been
	 * added.
	 */
	private ListView basket;

	/**
	 * Clicks the category button first and waits until the product's name is in the grid, so
	 * products from another category can be reached.
	 */
	private void add(String category, String product) {
		find(R.id.btnGridCat, category).performClick();
		waitFor(() -> find(R.id.txtGridProductName, product) != null);
		((View) find(R.id.txtGridProductName, product).getParent()).findViewById(R.id.btnGridProduct).performClick();
		basket = (ListView) act.findViewById(R.id.listProdBasketList);
	}

	/**
	 * Builds a fresh row view from the adapter without a convert view. It reads the current data
	 * without waiting for the list to lay out its children.
	 */
	private View row(int position) {
		return basket.getAdapter().getView(position, null, basket);
	}

	private Dialog openOptions(int position) {
		// An item click on the row is what opens that row's options dialog, which the test then
		// takes as the latest dialog.
		basket.performItemClick(row(position), position, 0);
		return ShadowDialog.getLatestDialog();
	}

	private void click(Dialog dialog, int id, int times) {
		for (int i = 0; i < times; i++) {
			dialog.findViewById(id).performClick();
		}
	}

	@Test
	public void gridAddsFullPortionAndTheOptionsDialogChangesCountServingAndNote() {
		openTable("S1");
		add("Ana Yemekler", "Adana Kebap");
		assertEquals(View.VISIBLE, basket.getVisibility());
		// The first column is the one-based row number, so the first row shows "1".
		assertEquals("1", text(row(0), R.id.txtBasketProdNo));
		assertEquals("Adana Kebap", text(row(0), R.id.txtBasketProdName));
		assertEquals("1", text(row(0), R.id.txtBasketProdCount));
		assertEquals("Tam Porsiyon", text(row(0), R.id.txtBasketProdServing));
		assertEquals("180.0 TL", text(R.id.tvTotalPrice));

		// Plus takes the count to 2, and radio2 picks the one-and-a-half serving shown below as
		// "1,5 Porsiyon".
		Dialog options = openOptions(0);
		click(options, R.id.tvPlus, 1);
		((RadioGroup) options.findViewById(R.id.radioGroup)).check(R.id.radio2);
		Spinner notes = (Spinner) options.findViewById(R.id.spinPreparedNotes);
		// Entry 0 is a placeholder, and the others are the product's prepared notes.
		assertEquals(Arrays.asList("Not seciniz", "Az pişmiş", "Orta pişmiş", "İyi pişmiş"), items(notes));
		notes.setSelection(2);
		// Choosing a note copies it into the comment box, and the test waits for that before
		// saving.
		waitFor(() -> "Orta pişmiş".equals(text(options.getWindow().getDecorView(), R.id.etComment)));
		click(options, R.id.btnAdd, 1);

		assertEquals("1,5 Porsiyon", text(row(0), R.id.txtBasketProdServing));
		assertEquals("2", text(row(0), R.id.txtBasketProdCount));
		assertEquals("Orta pişmiş", act.getBasketItems().get(0).OrderNote);
		// 180 × 1.5 × 2 = 540, so the total reflects both the count and the serving factor.
		assertEquals("540.0 TL", text(R.id.tvTotalPrice));
	}

	@Test
	public void countStaysWithinOneToTwentyAndCancelChangesNothing() {
		openTable("S1");
		add("Çorbalar", "Mercimek Çorbası");
		Dialog options = openOptions(0);
		// From a count of 1, two presses of minus leave it at 1, the lower limit.
		click(options, R.id.tvMinus, 2);
		assertEquals("1", text(options.getWindow().getDecorView(), R.id.etCount));
		// Twenty-five presses of plus stop at 20, the upper limit.
		click(options, R.id.tvPlus, 25);
		assertEquals("20", text(options.getWindow().getDecorView(), R.id.etCount));
		click(options, R.id.btnCancel, 1);
		assertEquals(1, act.getBasketItems().get(0).Quantity.intValue());
		assertEquals("45.0 TL", text(R.id.tvTotalPrice));
	}

	@Test
	public void halfPortionHalvesTheTotalAndDeleteEmptiesTheBasket() {
		openTable("S1");
		add("Çorbalar", "Mercimek Çorbası");
		add("Ana Yemekler", "Tavuk Şiş");
		Dialog options = openOptions(1);
		Spinner notes = (Spinner) options.findViewById(R.id.spinPreparedNotes);
		// This product offers no prepared notes, so the spinner is disabled and holds a single
		// placeholder entry.
		assertFalse(notes.isEnabled());
		assertEquals(Arrays.asList("Hazir not yok"), items(notes));
		((RadioGroup) options.findViewById(R.id.radioGroup)).check(R.id.radio0);
		click(options, R.id.btnAdd, 1);
		assertEquals("Yarim Porsiyon", text(row(1), R.id.txtBasketProdServing));
		// 45 for the soup plus half of the second product gives 115, so that half portion adds 70.
		assertEquals("115.0 TL", text(R.id.tvTotalPrice));

		// Each delete removes row 0, so two deletes on a fresh dialog empty the basket. The
		// empty-basket label then shows and the total drops to zero.
		click(openOptions(0), R.id.btnProdDelete, 1);
		click(openOptions(0), R.id.btnProdDelete, 1);
		assertEquals(0, act.getBasketItems().size());
		assertEquals(View.VISIBLE, act.findViewById(R.id.txtNoBasket).getVisibility());
		assertEquals("0.0 TL", text(R.id.tvTotalPrice));
	}

	@Test
	public void voiceNoteLandsInTheComment() {
		openTable("S1");
		add("Çorbalar", "Mercimek Çorbası");
		Dialog options = openOptions(0);
		click(options, R.id.btnVoice, 1);
		// The voice button starts speech recognition for a result with request code 1234. The test
		// replies to that request directly.
		ShadowActivity.IntentForResult request = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
		assertEquals(1234, request.requestCode);
		Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("az tuzlu olsun", "az tuzlu")));
		shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK, result);
		// Of the recognizer's candidate phrases, the first one ends up in the comment box.
		assertEquals("az tuzlu olsun", text(options.getWindow().getDecorView(), R.id.etComment));
	}

	/**
	 * Collects every spinner entry's string form in order, so the assertions can compare whole
	 * lists.
	 */
	private static ArrayList<String> items(Spinner spinner) {
		ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < spinner.getCount(); i++) {
			items.add(spinner.getItemAtPosition(i).toString());
		}
		return items;
	}
}
