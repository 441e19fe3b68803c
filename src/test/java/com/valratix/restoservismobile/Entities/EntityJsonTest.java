/*
 * Converts the app's entity classes to and from JSON text through their convertFromJSon and toJson
 * methods. The inputs use single quotes, which the org.json parser accepts. Keys that are missing
 * from the input leave fields null or give empty lists. Nested lists are filled from arrays. The
 * tests also fix the shapes that toJson writes: dates cut to minutes, null values written as the
 * string "null", and the basket's item list written under another key.
 */
package com.valratix.restoservismobile.Entities;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntityJsonTest {

	@Test
	public void entityIsReadAndWrittenAsJson() throws Exception {
		APIStaticContents content = new APIStaticContents();
		// Created uses a day-first dotted format with seconds, while ModifiedDate uses an
		// ISO-style form with a T separator.
		content.convertFromJSon("{'ContentTypeID':3,'Content':'Menü','Description':null,'Created':'05.03.2024 14:30:15',"
				+ "'Name':'N','ModifiedDate':'2024-03-06T09:10:11','PageID':7,'Title':'T','PageName':'P','Result':{'EntityID':5,'Message':'m'}}");
		assertEquals(Integer.valueOf(3), content.ContentTypeID);
		assertNull(content.Description);
		// The deprecated Date constructor counts years from 1900 and months from zero. These
		// values therefore match the day and time in the strings.
		assertEquals(new Date(124, 2, 5, 14, 30, 15), content.Created);
		assertEquals(new Date(124, 2, 6, 9, 10, 11), content.ModifiedDate);
		assertEquals("P", content.PageName);
		assertEquals(Integer.valueOf(5), content.Result.EntityID);
		assertEquals("m", content.Result.Message);

		JSONObject json = content.toJson();
		// On output, Created is written in the dotted format down to minutes only, so the seconds
		// read in are dropped.
		assertEquals("05.03.2024 14:30", json.get("Created"));
		// A null field is written as the string "null" rather than JSON null.
		assertEquals("null", json.get("Description"));
		// The nested Result object is written as an empty string, not as an object.
		assertEquals("", json.get("Result"));
		assertEquals(7, json.get("PageID"));
	}

	@Test
	public void basketWithItemsIsReadPastMissingKeysAndWrittenWithOrWithoutItems() throws Exception {
		APIBasket parsed = new APIBasket();
		parsed.convertFromJSon("{'BasketID':1,'CompanyTableID':4,'IsCompleted':false,"
				+ "'BasketItems':[{'BasketItemID':1,'BasketID':2,'ProductID':3,'Quantity':2.5,'TotalPrice':9}]}");
		assertEquals(Integer.valueOf(4), parsed.CompanyTableID);
		assertEquals(Boolean.FALSE, parsed.IsCompleted);
		APIBasketItem item = parsed.BasketItems.get(0);
		// Numbers become BigDecimal values. BigDecimal.equals also compares scale, so the total 9
		// must be compared with "9" and not "9.0".
		assertEquals(new BigDecimal("2.5"), item.Quantity);
		// The item has no Price key, so that field stays null instead of failing the parse.
		assertNull(item.Price);
		assertEquals(new BigDecimal("9"), item.TotalPrice);

		APIBasket basket = new APIBasket();
		basket.CompanyTableID = 4;
		basket.BasketItems = parsed.BasketItems;
		JSONObject json = basket.toJson();
		assertEquals(4, json.get("CompanyTableID"));
		assertEquals("null", json.get("OrderID"));
		// On output, the items go under APIBasketItems instead of the BasketItems key they were
		// read from.
		assertFalse(json.has("BasketItems"));
		JSONArray items = json.getJSONArray("APIBasketItems");
		assertEquals(1, items.length());
		assertEquals(3, items.getJSONObject(0).getInt("ProductID"));

		basket.BasketItems = null;
		// A null item list is still written, as an empty array.
		assertEquals(0, basket.toJson().getJSONArray("APIBasketItems").length());
	}

	@Test
	public void listsAndOrdersWithoutTheirListOrAmountKeysKeepTheRest() {
		// Each wrapper below gets only a Result object and no list key, and must still read its
		// Result.
		String result = "'Result':{'IsSuccess':true}";
		APIAllCategories categories = new APIAllCategories();
		categories.convertFromJSon("{" + result + ",'TotalCategoryCount':0}");
		// A missing category list gives an empty list, not null.
		assertEquals(0, categories.AllCategories.size());
		assertEquals(Boolean.TRUE, categories.Result.IsSuccess);
		APIAllProducts products = new APIAllProducts();
		products.convertFromJSon("{" + result + "}");
		assertEquals(Boolean.TRUE, products.Result.IsSuccess);
		ArrayOfAPIProducts categoryProducts = new ArrayOfAPIProducts();
		categoryProducts.convertFromJSon("{" + result + "}");
		assertEquals(Boolean.TRUE, categoryProducts.Result.IsSuccess);
		APIActivityList activities = new APIActivityList();
		activities.convertFromJSon("{" + result + "}");
		assertEquals(Boolean.TRUE, activities.Result.IsSuccess);
		APICompanyAllLayouts layouts = new APICompanyAllLayouts();
		layouts.convertFromJSon("{" + result + "}");
		assertEquals(Boolean.TRUE, layouts.Result.IsSuccess);
		APIAllStaticContents contents = new APIAllStaticContents();
		contents.convertFromJSon("{" + result + "}");
		assertEquals(Boolean.TRUE, contents.Result.IsSuccess);
		APICompanyLayout layout = new APICompanyLayout();
		// An empty device object still counts as one entry of the list.
		layout.convertFromJSon("{'Name':'Bahçe','CompanyDevices':[{}]}");
		assertEquals(1, layout.CompanyDevices.size());

		APIOrderList orders = new APIOrderList();
		orders.convertFromJSon("{" + result + "}");
		assertEquals(Boolean.TRUE, orders.Result.IsSuccess);
		// The same object is filled again, and this time only the order list is present.
		orders.convertFromJSon("{'OrderList':[{'OrderID':5,'TotalFee':12.5},{'OrderID':6,'OrderProducts':"
				+ "[{'ProductID':3,'Quantity':2,'Price':180,'EarnedScore':null}]}]}");
		assertEquals(new BigDecimal("12.5"), orders.AllOrders.get(0).TotalFee);
		APIOrderProduct ordered = orders.AllOrders.get(1).OrderProducts.get(0);
		assertEquals(new BigDecimal("180"), ordered.Price);
		// An explicit JSON null for EarnedScore gives a null field.
		assertNull(ordered.EarnedScore);
		assertEquals(Integer.valueOf(2), ordered.Quantity);
	}

	@Test
	public void listWrappersReadCategoriesProductsAndLayouts() {
		APIAllCategories all = new APIAllCategories();
		all.convertFromJSon("{'CategoryList':[{'CategoryID':8,'Order':2,'Products':{'ProductList':[{'Calorie':0,'ListPrice':12.5,"
				+ "'StandartCost':0,'ProductID':9,'ProductLocalizedPropeties':[{'EntityGroupID':1,'LanguageID':1,'EntityID':9,"
				+ "'LocalValue':'Az tuzlu','LocalKey':'Merchant.Product.Notes'}]}]}},{'CategoryID':6,'Order':1,'Products':{'ProductList':[]}}],"
				+ "'Result':{},'TotalCategoryCount':2}");
		assertEquals(Integer.valueOf(2), all.TotalCategoryCount);
		// After sorting, category 6 comes first, ahead of category 8.
		Collections.sort(all.AllCategories);
		assertEquals(Integer.valueOf(6), all.AllCategories.get(0).CategoryID);
		APIProduct product = all.AllCategories.get(1).Products.ProductList.get(0);
		assertEquals(new BigDecimal("12.5"), product.ListPrice);
		// The product's JSON has no category key, so CategoryId must come from the category that
		// holds it.
		assertEquals(Integer.valueOf(8), product.CategoryId);
		assertEquals("Az tuzlu", product.ProductLocalizedProperties.get(0).LocalValue);

		APICompanyAllLayouts layouts = new APICompanyAllLayouts();
		layouts.convertFromJSon("{'Layouts':[{'Name':'Salon','LayoutID':1,'CompanyTables':[{'ClosedDate':'','Code':'S1','CompanyID':1,"
				+ "'CompanyTableID':11,'Description':'','IsOpen':true,'LayoutID':1,'TableNo':'1','OpenDate':''}],'CompanyDevices':[]}],'Result':{}}");
		APICompanyTable table = layouts.Layouts.get(0).CompanyTables.get(0);
		assertEquals("S1", table.Code);
		// Nested layout, table and device arrays are read into typed lists, down to each table's
		// code and open flag.
		assertEquals(Boolean.TRUE, table.IsOpen);
	}
}
