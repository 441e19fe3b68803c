/*
 * Checks the product screen reached by picking a table. A free table starts on its category grid.
 * Choosing another category replaces the products shown, and an empty category shows a message but
 * keeps the current grid. A table that already has orders opens on its earlier orders panel, and
 * two buttons switch between that panel and the products. One test drives the earlier-orders
 * adapter on its own to check that a reused row view is rewritten.
 */
package com.valratix.restoservismobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valratix.adapters.PreviousOrderListAdapter;
import com.valratix.restoservismobile.Entities.APITempOrders;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProductListTest extends AppTestBase {

	@Test
	public void freeTableOpensProductsAndAnotherCategoryReplacesTheGrid() {
		openTable("S1");
		assertEquals("Masa : S1", text(R.id.tvSelectedTable));
		assertEquals("Lokasyon : Salon", text(R.id.tvSelectedLocation));
		// A free table has no earlier orders, so both that panel and its button are hidden.
		assertEquals(View.GONE, act.findViewById(R.id.lyPrevOrders).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.btnPrevOrder).getVisibility());

		find(R.id.btnGridCat, "Ana Yemekler").performClick();
		waitFor(() -> find(R.id.txtGridProductName, "Adana Kebap") != null);
		// The previous category's soup is gone, so the grid was replaced and not appended to.
		assertNull(find(R.id.txtGridProductName, "Mercimek Çorbası"));
		// The main product layout holds three child rows for this category.
		assertEquals(3, ((LinearLayout) act.findViewById(R.id.prodListMainLayout)).getChildCount());
		assertEquals("Kategori : Ana Yemekler", text(R.id.tvSelectedCategory));
	}

	@Test
	public void emptyCategoryShowsMessageAndKeepsTheGrid() {
		openTable("S1");
		find(R.id.btnGridCat, "Tatlılar").performClick();
		// The empty category shows an alert titled "Bos Kategori", and the soup from the previous
		// grid stays.
		assertEquals("Bos Kategori", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNotNull(find(R.id.txtGridProductName, "Mercimek Çorbası"));
	}

	@Test
	public void aReusedEarlierOrderRowShowsNoWaiterOfAnotherOrder() {
		startApp();
		APITempOrders first = new APITempOrders();
		// Only the first order has a waiter name, so the second can show whether a reused row
		// keeps stale text.
		first.Quantity = 2;
		first.EmplooyeFullName = "GARSON 1";
		APITempOrders second = new APITempOrders();
		second.Quantity = 1;
		PreviousOrderListAdapter adapter = new PreviousOrderListAdapter(act, new Vector<APITempOrders>(Arrays.asList(first, second)));
		View row = adapter.getView(0, null, new ListView(act));
		// The waiter's full name is shortened to "G. 1" in the row.
		assertEquals("G. 1", text(row, R.id.txtPrevOrderWaiter));
		// Passing the first row back as the convert view makes the adapter reuse it. The waiter
		// text must then be cleared for an order without a waiter.
		adapter.getView(1, row, new ListView(act));
		assertEquals("", text(row, R.id.txtPrevOrderWaiter));
	}

	@Test
	public void openTableOpensOnItsEarlierOrdersAndTheButtonsSwitchPanels() {
		startAndLogin();
		tableView("S2").performClick();
		waitFor(() -> find(R.id.txtPrevOrderProdName, "Adana Kebap") != null);
		assertNotNull(find(R.id.txtPrevOrderWaiter, "G. 1"));
		View previous = act.findViewById(R.id.lyPrevOrders);
		View products = act.findViewById(R.id.lyProdList);
		// An open table starts on the earlier orders panel with the product list hidden.
		assertEquals(View.GONE, products.getVisibility());

		// The add-product button hides the earlier orders and shows the products. The
		// earlier-orders button brings that panel back.
		act.findViewById(R.id.btnPrevOrderAddProd).performClick();
		assertEquals(View.GONE, previous.getVisibility());
		assertEquals(View.VISIBLE, products.getVisibility());
		act.findViewById(R.id.btnPrevOrder).performClick();
		assertEquals(View.VISIBLE, previous.getVisibility());
	}
}
