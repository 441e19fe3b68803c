/*
 * Parses a product list response: each ProductList element becomes an APIProduct, and the Result
 * and total product count are read from the same object.
 */
package com.valratix.restoservismobile.Entities;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIAllProducts extends APIBase {

	public APIResult Result;
	public Vector<APIProduct> AllProducts;
	public Integer TotalProductCount;

	@Override
	public void convertFromJSon(String JSON) {
		try {
			JSONObject ob = new JSONObject(JSON);

			JSONArray ct = ob.optJSONArray("ProductList");

			// Always a fresh list, so products from an earlier call never carry over; it stays
			// empty when ProductList is missing or null.
			AllProducts = new Vector<APIProduct>();

			if (ct != null && !ct.toString().equals("null")) {
				for (int i = 0; i < ct.length(); i++) {
					APIProduct product = new APIProduct();
					product.convertFromJSon(ct.optJSONObject(i).toString());
					AllProducts.add(product);
				}
			}

			JSONObject res = ob.optJSONObject("Result");

			Result = new APIResult();
			Result.convertFromJSon(res == null ? null : res.toString());

			// A missing count reads as 0.
			this.TotalProductCount = ob.optInt("TotalProductCount");

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
