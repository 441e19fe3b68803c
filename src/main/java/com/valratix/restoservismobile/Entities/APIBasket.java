/*
 * Holds a basket with its items and serializes it: APIBase.toJson writes the scalar fields, and
 * the item list, which that method leaves out as a Vector, is added here under the key
 * APIBasketItems.
 */
package com.valratix.restoservismobile.Entities;

import java.math.BigDecimal;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class APIBasket extends APIBase {

	public Integer BasketID;
	public Integer OrderID; 
	public String DeviceCode;
	public Integer CompanyTableID;

	public Integer CustomerCount;
	public Integer ApprovedMemberID;
	public Integer StatusTypeID;
	public Integer MemberID;
	public BigDecimal Amount;
	public BigDecimal DiscountAmount;
	public BigDecimal DiscountRate;
	public Boolean IsCompleted;
	public Vector<APIBasketItem> BasketItems;
	public APIResult Result;
	
	@Override
	public JSONObject toJson() {
		JSONObject ob;
		try {
			ob = super.toJson();
			JSONArray jBasketItems = new JSONArray(); 
			
			// A basket with no items list sends an empty array.
			for (int i = 0; this.BasketItems != null && i < this.BasketItems.size(); i++) {
				// Each item is serialized by APIBase.toJson and then re-parsed from its text
				// before being added.
				jBasketItems.put(new JSONObject(this.BasketItems.get(i).toJson().toString()));
			}
			ob.put("APIBasketItems", jBasketItems);
		} catch (Exception ex) {
			// Any failure returns null rather than a partial object.
			ob = null;
		}

		return ob;

	}

}
