/*
 * Parses one category by hand, reading its scalar fields, its Result and its nested Products list,
 * and orders categories by their Order value when sorted.
 */
package com.valratix.restoservismobile.Entities;

import org.json.JSONObject;

public class APICategory extends APIBase implements Comparable {

	public String BackgroundImage;
	public Integer CategoryID;
	public String Description;
	public String MenuImage;
	public String Name;
	public Integer Order;
	public Integer ParentCategoryID;
	public ArrayOfAPIProducts Products;
	public Integer StatusTypeID;
	public APIResult Result;

	@Override
	public void convertFromJSon(String JSON) {

		try {
			JSONObject ob = new JSONObject(JSON);

			// optString returns an empty string for a missing key, so these text fields end up
			// empty, not null.
			BackgroundImage = ob.optString("BackgroundImage") == null ? null
					: ob.optString("BackgroundImage");
			// Missing integers read as 0.
			CategoryID = ob.optInt("CategoryID");
			Description = ob.optString("Description") == null ? null : ob
					.optString("Description");
			MenuImage = ob.optString("MenuImage") == null ? null : ob
					.optString("MenuImage");
			Name = ob.optString("Name");
			Order = ob.optInt("Order");
			ParentCategoryID = ob.optInt("ParentCategoryID");
			StatusTypeID = ob.optInt("StatusTypeID");

			JSONObject res = ob.optJSONObject("Result");

			Result = new APIResult();
			Result.convertFromJSon(res != null ? res.toString() : null);

			JSONObject obProducts = ob.optJSONObject("Products");

			Products = new ArrayOfAPIProducts();
			// The category id is handed to the product list before its products are converted.
			Products.categoryId = this.CategoryID;
			Products.convertFromJSon(obProducts.toString());

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public int compareTo(Object another) {
		APICategory e = (APICategory) another;
		// Sorts ascending by Order, with the result collapsed to -1, 0 or 1. Order 2 against 5
		// gives -1, and a category with no Order, which reads as 0, sorts before any with a
		// positive Order.
		int result = Order.compareTo(e.Order);
		return result < 0 ? -1 : (result == 0 ? 0 : 1);
	}

}
