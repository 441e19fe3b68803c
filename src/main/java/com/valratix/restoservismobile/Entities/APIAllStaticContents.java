/*
 * Parses a static contents response: each ContentList element becomes an APIStaticContents, and
 * the Result object is parsed after the list.
 */
package com.valratix.restoservismobile.Entities;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class APIAllStaticContents extends APIBase {

	public APIResult Result;
	public Vector<APIStaticContents> AllContents;

	@Override
	public void convertFromJSon(String JSON) {
		try {
			JSONObject ob = new JSONObject(JSON);

			JSONArray ct = ob.optJSONArray("ContentList");

			// Replaced on every call, so earlier contents never carry over; it stays empty when
			// ContentList is absent or null.
			AllContents = new Vector<APIStaticContents>();

			if (ct != null && !ct.toString().equals("null")) {
				for (int i = 0; i < ct.length(); i++) {
					APIStaticContents content = new APIStaticContents();
					content.convertFromJSon(ct.optJSONObject(i).toString());
					AllContents.add(content);
				}
			}

			JSONObject res = ob.optJSONObject("Result");

			Result = new APIResult();
			Result.convertFromJSon(res.toString());

		} catch (Exception ex) {

		}

	}

}
