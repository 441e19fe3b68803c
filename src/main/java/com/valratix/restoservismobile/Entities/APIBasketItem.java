/*
 * Holds one basket line with its product, quantity, price, serving number and order note,
 * converted to and from JSON by APIBase's reflection. The accessors only read and write these
 * fields, and nothing here derives TotalPrice from Quantity and Price.
 */
package com.valratix.restoservismobile.Entities;

import java.math.BigDecimal;

public class APIBasketItem extends APIBase{
	
	public Integer BasketItemID;
	public Integer BasketID;
	public Integer ProductID;
	/**
	 * Declared as BigDecimal, so APIBase parses it from the value's text.
	 */
	public BigDecimal Quantity;
	public BigDecimal Price;
	public BigDecimal TotalPrice;
	public Integer ServingNo;
	public String OrderNote;
	public Integer ProductTypeID;
	public APIResult Result;
		
	
	public Integer getProductID() {
	    return ProductID;
	}
	
	public void setProductID(Integer productID) {
	    ProductID = productID;
	}
	
	public String getOrderNote() {
		return OrderNote;
	}	
	
	public Integer getServingNo() {
		return ServingNo;
	}	
	
	public void setServingNo(Integer servingNo) {
		ServingNo = servingNo;
	}
	
	public BigDecimal getPrice() {
		return Price;
	}
	
	public void setPrice(BigDecimal price) {
		Price = price;
	}
	
	public BigDecimal getQuantity() {
		return Quantity;
	}
	
	public void setQuantity(BigDecimal quantity) {
		Quantity = quantity;
	}

	public void setOrderNote(String orderNote) {
		OrderNote = orderNote;
	}
	
}
