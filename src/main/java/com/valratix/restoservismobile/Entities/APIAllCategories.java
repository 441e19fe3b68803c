/*
 * Parses a category list response into APICategory objects, each built by that class's own
 * hand-written conversion, then reads the Result and the total category count.
 */
package com.valratix.restoservismobile.Entities;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class APIAllCategories extends APIBase {

	public APIResult Result;
	public Vector<APICategory> AllCategories;
	public Integer TotalCategoryCount;

	@Override
	public void convertFromJSon(String JSON) {
		try {
			JSONObject ob = new JSONObject(JSON);

			JSONArray ct = ob.optJSONArray("CategoryList");

			// Created before the array check, so a missing or null CategoryList leaves an empty
			// list rather than a null one.
			AllCategories = new Vector<APICategory>();

			if (ct != null && !ct.toString().equals("null")) {
				for (int i = 0; i < ct.length(); i++) {
					APICategory category = new APICategory();
					category.convertFromJSon(ct.optJSONObject(i).toString());
					AllCategories.add(category);
				}
			}

			JSONObject res = ob.optJSONObject("Result");

			Result = new APIResult();
			Result.convertFromJSon(res == null ? null : res.toString());

			// optInt gives 0 when the count is missing.
			this.TotalCategoryCount = ob.optInt("TotalCategoryCount");

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
