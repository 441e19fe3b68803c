/*
 * Parses a layouts response: each element of Layouts becomes an APICompanyLayout through that
 * class's own conversion, then the Result object is read.
 */
package com.valratix.restoservismobile.Entities;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class APICompanyAllLayouts extends APIBase {
	public Vector<APICompanyLayout> Layouts;
	public APIResult Result;

	@Override
	public void convertFromJSon(String JSON) {
		try {
			JSONObject ob = new JSONObject(JSON);

			JSONArray ct = ob.optJSONArray("Layouts");

			// Recreated on each call and left empty when Layouts is missing or null.
			Layouts = new Vector<APICompanyLayout>();

			if (ct != null && !ct.toString().equals("null")) {
				for (int i = 0; i < ct.length(); i++) {
					APICompanyLayout ly = new APICompanyLayout();
					ly.convertFromJSon(ct.optJSONObject(i).toString());
					Layouts.add(ly);
				}
			}

			JSONObject res = ob.optJSONObject("Result");

			Result = new APIResult();
			Result.convertFromJSon(res.toString());

		} catch (Exception ex) {

		}

	}

}
