/*
 * Parses one order line by hand: ids, quantity and serving number as integers, amounts as nullable
 * decimals through optDecimal, and the nested Product and Result objects.
 */
package com.valratix.restoservismobile.Entities;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class APIOrderProduct extends APIBase {
	public Integer OrderProductID;
	public Integer OrderID;
	public Integer ProductTypeID;
	public Integer ProductID;
	public Integer Quantity;
	public BigDecimal EarnedScore;
	public BigDecimal DiscountRate;
	public BigDecimal DiscountAmount;
	public BigDecimal Price;
	public APIProduct Product;
	public Integer CurrencyID;
	public Integer ServingNo;
	public APIResult Result;
	@Override
	public void convertFromJSon(String JSON) {
		// Only JSONException is caught here; a non-numeric amount makes BigDecimal throw
		// NumberFormatException, which reaches the caller.
		try {
			JSONObject ob = new JSONObject(JSON);
			// optInt reads any missing integer key as 0, so these fields are never null after
			// parsing.
			this.CurrencyID = ob.optInt("CurrencyID");
			this.OrderProductID = ob.optInt("OrderProductID");
			// A missing or null amount stays null.
			this.DiscountRate = optDecimal(ob, "DiscountRate");
			this.EarnedScore = optDecimal(ob, "EarnedScore");
			this.OrderID = ob.optInt("OrderID");
			this.DiscountAmount = optDecimal(ob, "DiscountAmount");
			this.Price = optDecimal(ob, "Price");

			JSONObject prod = ob.optJSONObject("Product");

			this.Product = new APIProduct();
			// Product is always replaced; it stays empty when the JSON has no Product.
			if (prod != null) {
				this.Product.convertFromJSon(prod.toString());
			}

			this.ProductID = ob.optInt("ProductID");
			this.ProductTypeID = ob.optInt("ProductTypeID");
			// Quantity is an integer here, while APIBasketItem keeps it as a BigDecimal.
			this.Quantity = ob.optInt("Quantity");
			this.ServingNo = ob.optInt("ServingNo");

			JSONObject res = ob.optJSONObject("Result");
			// Result is always a fresh object; a missing Result passes null text to its
			// conversion.
			this.Result = new APIResult();
			this.Result.convertFromJSon(res == null ? null : res.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
