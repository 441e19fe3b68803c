/*
 * Parses an activity list response: each element of the Activities array becomes an APIActivity
 * through APIBase's field-by-field conversion, and the Result object is parsed after the list.
 */
package com.valratix.restoservismobile.Entities;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIActivityList extends APIBase {
	public APIResult Result;
	public Vector<APIActivity> allActivities;

	@Override
	public void convertFromJSon(String JSON) {
		// The list is created before parsing starts, so it is empty rather than null when the text
		// has no Activities array or fails to parse.
		allActivities = new Vector<APIActivity>();
		try {
			JSONObject ob = new JSONObject(JSON);

			JSONArray ja = ob.optJSONArray("Activities");
			for (int i = 0; ja != null && i < ja.length(); i++) {
				APIActivity activity = new APIActivity();
				activity.convertFromJSon(ja.optJSONObject(i).toString());
				this.allActivities.add(activity);
			}

			this.Result = new APIResult();
			JSONObject res = ob.optJSONObject("Result");
			this.Result.convertFromJSon(res == null ? null : res.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
