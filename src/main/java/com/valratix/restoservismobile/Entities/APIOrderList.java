/*
 * Parses an order list response: the text of each OrderList element is handed to APIOrder's own
 * conversion, then the Result and the total order count are read.
 */
package com.valratix.restoservismobile.Entities;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIOrderList extends APIBase {

	public Vector<APIOrder> AllOrders;
	public Integer TotalOrderCount;
	public APIResult Result;

	@Override
	public void convertFromJSon(String JSON) {
		try {
			JSONObject ob = new JSONObject(JSON);

			JSONArray ja = ob.optJSONArray("OrderList");

			if (ja != null && !ja.toString().equals("null")) {
				// Created only when OrderList is present, so AllOrders stays null, not empty, when
				// the array is missing.
				this.AllOrders = new Vector<APIOrder>();

				for (int i = 0; i < ja.length(); i++) {
					APIOrder memberOrder = new APIOrder();
					memberOrder.convertFromJSon(ja.optString(i));
					this.AllOrders.add(memberOrder);
				}
			}

			JSONObject res = ob.optJSONObject("Result");
			this.Result = new APIResult();
			this.Result.convertFromJSon(res == null ? null : res.toString());
			// Reads 0 when missing.
			this.TotalOrderCount = ob.optInt("TotalOrderCount");

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
