/*
 * Parses one order by hand, reading its customer and location text, ids, amounts, the nested
 * Company and Result, and the OrderProducts array, whose elements are converted by
 * APIOrderProduct's own method. The inherited APIBase.toJson would write Company as an empty
 * string and leave OrderProducts out.
 */
package com.valratix.restoservismobile.Entities;

import java.math.BigDecimal;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIOrder extends APIBase {
	public Vector<APIOrderProduct> OrderProducts; 
	public Integer OrderID;
	public String Location;
	public String Country;
	public String Region;
	public String FirstName;
	public String LastName;
	public Integer CompanyID;

	public String Created;

	/**
	 * Not public, but declared here, so APIBase's field walk still reads and writes it; it holds
	 * the same Created text as Created.
	 */
	String tempDate;

	public APIResult Result;
	public BigDecimal TotalEarnedScore;
	public APICompany Company;
	public Integer MemberID;
	public BigDecimal TotalFee;
	public String PaymentType;
	public Integer StatusTypeID;
	public String TxnRefNumber;
	public String City;
	public String MobilePhone;
	@Override
	public void convertFromJSon(String JSON) {
		try {
			JSONObject ob = new JSONObject(JSON);
			// optString gives an empty string and optInt gives 0 for a missing key, so these
			// fields are never null after parsing.
			this.City = ob.optString("City");
			this.CompanyID = ob.optInt("CompanyID");
			this.Country = ob.optString("Country");
			tempDate = ob.optString("Created");
			this.Created = ob.optString("Created");
			this.FirstName = ob.optString("FirstName");
			this.LastName = ob.optString("LastName");
			this.Location = ob.optString("Location");
			this.MemberID = ob.optInt("MemberID");
			this.MobilePhone = ob.optString("MobilePhone");
			this.OrderID = ob.optInt("OrderID");

			JSONObject res = ob.optJSONObject("Result");
			this.Result = new APIResult();
			this.Result.convertFromJSon(res == null ? null : res.toString());

			JSONObject comp = ob.optJSONObject("Company");

			// Always replaced; when there is no Company object, its conversion is given null text.
			this.Company = new APICompany();
			this.Company.convertFromJSon(comp != null ? comp.toString() : null);

			this.PaymentType = ob.optString("PaymentType");
			this.Region = ob.optString("Region");
			this.StatusTypeID = ob.optInt("StatusTypeID");
			// The values' text is parsed, so a fee of 12.5 becomes a BigDecimal with scale 1; a
			// missing or null value stays null.
			this.TotalEarnedScore = optDecimal(ob, "TotalEarnedScore");
			this.TotalFee = optDecimal(ob, "TotalFee");
			this.TxnRefNumber = ob.optString("TxnRefNumber");
			
			JSONArray ct = ob.optJSONArray("OrderProducts");

			// Rebuilt on every call and left empty when OrderProducts is absent or null.
			this.OrderProducts = new Vector<APIOrderProduct>();

			if (ct != null && !ct.toString().equals("null")) {
				for (int i = 0; i < ct.length(); i++) {
					APIOrderProduct orderProduct = new APIOrderProduct();
					orderProduct.convertFromJSon(ct.optJSONObject(i).toString());
					this.OrderProducts.add(orderProduct);
				}
			}
			

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
