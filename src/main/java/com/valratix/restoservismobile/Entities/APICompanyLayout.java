/*
 * Parses one layout by hand: name, ids and description first, then its Result, then the table and
 * device arrays, with each element converted by APIBase's reflection into an APICompanyTable or an
 * APICompanyDevices.
 */
package com.valratix.restoservismobile.Entities;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class APICompanyLayout extends APIBase {

	public String Name;
	public Integer LayoutID;
	public Integer CompanyID;
	public String Description;
	public APIResult Result;
	public Vector<APICompanyTable> CompanyTables;
	public Vector<APICompanyDevices> CompanyDevices;

	@Override
	public void convertFromJSon(String JSON) {
		// Any exception is swallowed without output, so fields parsed before it keep their values
		// and later ones are untouched.
		try {
			JSONObject jOb = new JSONObject(JSON);

			Name = jOb.optString("Name");
			// optInt reads a missing id as 0, and optString reads missing text as an empty string.
			LayoutID = jOb.optInt("LayoutID");
			CompanyID = jOb.optInt("CompanyID");
			Description = jOb.optString("Description");

			Result = new APIResult();
			JSONObject reslt = jOb.optJSONObject("Result");
			
			Result.convertFromJSon(reslt == null ? null: reslt.toString());

			JSONArray ct = jOb.optJSONArray("CompanyTables");

			// Both lists are rebuilt on every call and stay empty when their array is absent or
			// null.
			CompanyTables = new Vector<APICompanyTable>();

			if (ct != null && !ct.toString().equals("null")) {
				for (int i = 0; i < ct.length(); i++) {
					APICompanyTable table = new APICompanyTable();
					table.convertFromJSon(ct.optJSONObject(i).toString());
					CompanyTables.add(table);
				}
			}

			CompanyDevices = new Vector<APICompanyDevices>();

			JSONArray cd = jOb.optJSONArray("CompanyDevices");

			if (cd != null && !cd.toString().equals("null")) {
				for (int i = 0; i < cd.length(); i++) {
					APICompanyDevices device = new APICompanyDevices();
					device.convertFromJSon(cd.optJSONObject(i).toString());
					CompanyDevices.add(device);
				}
			}
		} catch (Exception ex) {

		}

	}

}
