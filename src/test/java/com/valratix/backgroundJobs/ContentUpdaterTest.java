/*
 * Robolectric tests of ContentUpdater: revisions queued on the back-office stub are applied by
 * process() to the activity's categories, products and company, and the last revision ID stored
 * through AndroidHelper moves on by one per change. They check that product changes reach each
 * category named in ProductCategoryIDs, that categories whose product list is null still take
 * changes, and that an add applied twice leaves one entry.
 */
package com.valratix.backgroundJobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.valratix.restoservismobile.AppTestBase;
import com.valratix.restoservismobile.Entities.APICategory;
import com.valratix.restoservismobile.Entities.APIProduct;
import com.valratix.restoservismobile.R;
import com.valratix.restoservismobile.helper.AndroidHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentUpdaterTest extends AppTestBase {

	@Test
	public void serviceChangesReachTheCategoryListTheProductsAndTheCompanyFile() throws Exception {
		startAndLogin();
		tableView("S1").performClick();
		waitFor(() -> find(R.id.btnGridCat, "Tatlılar") != null);
		ContentUpdater updater = new ContentUpdater(act);
		// A first pass with nothing queued leaves the stored revision at 0.
		updater.process();
		assertEquals(0, AndroidHelper.getLastRevisionID(act));

		// Four changes, so four revisions: a category with Order 0, removal of category 4, a
		// product in the new category and a new company name.
		server.admin("{\"EntityName\":\"ProductCategory\",\"RevisionType\":\"add\",\"ProductCategory\":{\"CategoryID\":5,\"Name\":\"Salatalar\",\"Order\":0}}");
		server.admin("{\"EntityName\":\"ProductCategory\",\"RevisionType\":\"remove\",\"ProductCategory\":{\"CategoryID\":4}}");
		server.admin("{\"EntityName\":\"Product\",\"RevisionType\":\"add\",\"Product\":{\"ProductID\":9,\"Name\":\"Çoban Salata\",\"ProductCategoryIDs\":\"5\",\"ListPrice\":60}}");
		server.admin("{\"EntityName\":\"Company\",\"RevisionType\":\"update\",\"Company\":{\"Name\":\"Lezzet Sofrası Moda\"}}");
		updater.process();

		// The new category sorts first and category 4's button leaves the grid; only the name
		// changed, so the address read back from the company file is still the stub's.
		assertEquals(4, AndroidHelper.getLastRevisionID(act));
		waitFor(() -> find(R.id.btnGridCat, "Salatalar") != null && find(R.id.btnGridCat, "Tatlılar") == null);
		assertEquals("Salatalar", act.categories.get(0).Name);
		assertEquals("Çoban Salata", act.categories.get(0).Products.ProductList.get(0).Name);
		assertEquals("Lezzet Sofrası Moda", act.company.Name);
		assertEquals("Lezzet Sofrası Moda", act.readOwnerCompany().Name);
		assertEquals("Moda Caddesi No:12 Kadıköy İstanbul", act.readOwnerCompany().OpenAddress);
	}

	@Test
	public void productUpdateAndRemoveReachEveryCategoryHoldingItAndTheRevisionOnlyMovesOn() throws Exception {
		startApp();
		ContentUpdater updater = new ContentUpdater(act);
		updater.process();
		// Product 8 starts in category 3; this object is kept to show that updates change it in
		// place.
		APIProduct cay = act.getProduct(8);

		// Added to a second category; the listed object itself takes the new price.
		server.admin("{\"EntityName\":\"Product\",\"RevisionType\":\"update\",\"Product\":{\"ProductID\":8,\"ProductCategoryIDs\":\"3,4\",\"ListPrice\":12}}");
		updater.process();
		// assertSame shows category 3 still holds the original object, now at 12, while category 4
		// gets an entry priced 12 as well.
		assertEquals(1, AndroidHelper.getLastRevisionID(act));
		assertSame(cay, product(3, 8));
		assertEquals(12, cay.ListPrice.intValue());
		assertEquals(12, product(4, 8).ListPrice.intValue());

		server.admin("{\"EntityName\":\"Product\",\"RevisionType\":\"remove\",\"Product\":{\"ProductID\":8}}");
		updater.process();
		// Removal drops it from every category, leaving category 4's list empty.
		assertEquals(2, AndroidHelper.getLastRevisionID(act));
		assertNull(act.getProduct(8));
		assertEquals(0, category(4).Products.ProductList.size());

		// The last product of a category moved out of it, and a later change of the same pass.
		server.admin("{\"EntityName\":\"Product\",\"RevisionType\":\"update\",\"Product\":{\"ProductID\":7,\"ProductCategoryIDs\":\"4\"}}");
		server.admin("{\"EntityName\":\"Product\",\"RevisionType\":\"update\",\"Product\":{\"ProductID\":6,\"ListPrice\":30}}");
		updater.process();
		// Two changes in one pass move the revision from 2 to 4: product 7 leaves category 3 for
		// 4, and product 6 is repriced to 30.
		assertEquals(4, AndroidHelper.getLastRevisionID(act));
		assertNull(product(3, 7));
		assertEquals("4", product(4, 7).ProductCategoryIDs);
		assertEquals(30, product(3, 6).ListPrice.intValue());

		// Nothing new: the stored revision stays.
		updater.process();
		assertEquals(4, AndroidHelper.getLastRevisionID(act));
	}

	@Test
	public void categoriesWithNoListAndIdsWithinOtherIdsTakeTheRightChangesAndEveryChangeOfThePassIsApplied()
			throws Exception {
		startApp();
		ContentUpdater updater = new ContentUpdater(act);
		updater.process();
		// These null lists have to be created by the changes that add to categories 1 and 4.
		category(1).Products.ProductList = null;
		category(4).Products.ProductList = null;

		// Six revisions; category 12's ID contains 1 and 2 as digits, and the asserts show
		// products for 12 land only in 12.
		server.admin("{\"EntityName\":\"ProductCategory\",\"RevisionType\":\"add\",\"ProductCategory\":{\"CategoryID\":12,\"Name\":\"Izgara\"}}");
		server.admin("{\"EntityName\":\"Product\",\"RevisionType\":\"add\",\"Product\":{\"ProductID\":9,\"ProductCategoryIDs\":\"12\"}}");
		server.admin("{\"EntityName\":\"Product\",\"RevisionType\":\"add\",\"Product\":{\"ProductID\":10,\"ProductCategoryIDs\":\"4\"}}");
		server.admin("{\"EntityName\":\"Product\",\"RevisionType\":\"update\",\"Product\":{\"ProductID\":5,\"ProductCategoryIDs\":\"12\"}}");
		server.admin("{\"EntityName\":\"Product\",\"RevisionType\":\"update\",\"Product\":{\"ProductID\":7,\"ProductCategoryIDs\":\"3,1\"}}");
		server.admin("{\"EntityName\":\"Product\",\"RevisionType\":\"remove\",\"Product\":{\"ProductID\":8}}");
		updater.process();
		// Category 1 gets only product 7 from "3,1", not products 9 or 5 listed under "12";
		// product 5 leaves category 2 for 12.
		assertEquals(1, category(1).Products.ProductList.size());
		assertNotNull(product(12, 9));
		assertNotNull(product(4, 10));
		assertNull(product(2, 5));
		assertNotNull(product(12, 5));
		assertNull(act.getProduct(8));

		// A list that went missing under an old category of the product.
		category(1).Products.ProductList = null;
		server.admin("{\"EntityName\":\"Product\",\"RevisionType\":\"update\",\"Product\":{\"ProductID\":7,\"ProductCategoryIDs\":\"3\",\"ListPrice\":35}}");
		updater.process();
		// Category 1's list is null again, yet the update still reaches category 3 with price 35.
		assertEquals(35, product(3, 7).ListPrice.intValue());

		// The same add again, as after a start that loaded the product already: no second entry.
		AndroidHelper.setLastRevisionID(act, 2);
		updater.process();
		// With one revision per queued change, as counted above, the pass after revision 2 applies
		// the add of product 10 again, and category 4 still holds one entry.
		assertEquals(1, category(4).Products.ProductList.size());
	}

	/**
	 * The category with this ID, or null.
	 */
	private APICategory category(int id) {
		for (APICategory category : act.categories) {
			if (category.CategoryID == id) {
				return category;
			}
		}
		return null;
	}

	/**
	 * Expects the category and its product list to exist; null when the product is not in it.
	 */
	private APIProduct product(int categoryId, int productId) {
		for (APIProduct product : category(categoryId).Products.ProductList) {
			if (product.ProductID == productId) {
				return product;
			}
		}
		return null;
	}
}
