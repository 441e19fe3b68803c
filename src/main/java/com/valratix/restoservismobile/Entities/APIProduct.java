/*
 * Maps one product JSON object onto public fields: scalars come through the org.json opt getters,
 * then a nested Result, then four optional child lists whose elements each parse themselves
 * through convertFromJSon. ArrayOfAPIProducts creates one APIProduct per ProductList element and
 * sets CategoryId before calling the parser. Only JSONException is caught and printed; other
 * exceptions, such as from a numeric field or a list element that is not an object, reach the
 * caller.
 */
package com.valratix.restoservismobile.Entities;

import java.math.BigDecimal;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIProduct extends APIBase {

    /**
     * Kept as the text optString returns, and empty when the key is missing.
     */
    public String ProductCategoryIDs;
    public String AvarageReviewRate;
    public String Barcode;
    public BigDecimal Calorie ;
    /**
     * Read from the CategoryID key, and 0 when that key is missing.
     */
    public Integer CategoryID ;
    /**
     * Not touched by convertFromJSon. ArrayOfAPIProducts sets it from its own categoryId before
     * parsing, so the value survives the parse.
     */
    public Integer CategoryId;
    public Integer CompanyID ;
    public Boolean EnabledServing;
    public BigDecimal ListPrice;
    public Boolean MakeFlag;
    public String MeasureUnit;
    public String Name;
    public String PrinterNo;
    public String ProductClass;
    public String ProductCode ;
    public Integer ProductID ;
    public Integer ProductTypeID ;
    public Integer ReOrderPoint ;
    /**
     * Replaced by a new APIResult on every parse, even when the JSON has no Result key.
     */
    public APIResult Result;
    public Integer SafetyStockLevel ;
    public String ServiceTime ;
    public BigDecimal StandartCost ;
    public Integer StatusTypeID ;

    /**
     * These lists stay at their earlier value, null on a fresh object, unless their key holds a
     * JSON array.
     */
    public Vector<APIProductImage> ProductImages;
    public Vector<APIProductLocalizedPropeties> ProductLocalizedProperties;
    public Vector<APIProductReview> ProductReviews ;
    public Vector<APIProductVariant> ProductVariants ;

    String tempDate;

    public APIProduct(){
        super();

    }

    @Override
    public void convertFromJSon(String JSON) {
        JSONObject json_data= null;
        try {
            json_data = new JSONObject(JSON);
            Barcode = json_data.optString("Barcode");
            // The amount passes through its text form, so a JSON 12.5 becomes BigDecimal 12.5. The
            // key must hold a number or numeric text, because BigDecimal throws
            // NumberFormatException for other text and the catch below only handles JSONException.
            Calorie = new BigDecimal( json_data.optString("Calorie"));
            // optInt and optBoolean give 0 and false for a missing key, so a ProductID of 0 or an
            // EnabledServing of false may mean the key was absent.
            CompanyID=  json_data.optInt("CompanyID");
            EnabledServing=  json_data.optBoolean("EnabledServing");
            ListPrice = new BigDecimal( json_data.optString("ListPrice"));
            MakeFlag  =  json_data.optBoolean("MakeFlag");
            MeasureUnit =json_data.optString( "MeasureUnit");
            Name =json_data.optString( "Name");
            CategoryID =  json_data.optInt("CategoryID");
            PrinterNo = json_data.optString("PrinterNo");
            ProductClass = json_data.optString("ProductClass");
            ProductCode = json_data.optString("ProductCode");
            ProductID =  json_data.optInt("ProductID");
            ProductTypeID =  json_data.optInt("ProductTypeID");
            ReOrderPoint = json_data.optInt("ReOrderPoint");
            SafetyStockLevel = json_data.optInt("SafetyStockLevel");
            tempDate =  json_data.optString("SellEndDate");
            ProductCategoryIDs = json_data.optString("ProductCategoryIDs");
            AvarageReviewRate = json_data.optString("AvarageReviewRate");
            tempDate = json_data.optString("SellStartDate");
            ServiceTime = json_data.optString("ServiceTime");
            StandartCost = new BigDecimal (json_data.optString("StandartCost"));

            JSONObject json_result = json_data.optJSONObject("Result");
            Result = new APIResult();
            // null is passed when Result is missing or is not an object.
            Result.convertFromJSon((json_result == null ? null : json_result.toString()));


            // Starts empty and is reassigned by each section below, so only arrays read from the
            // JSON are iterated.
            JSONArray json_array = new JSONArray();

            // "ProductImages": [] yields an empty Vector. An absent key leaves ProductImages as it
            // was.
            if(json_data.optJSONArray("ProductImages") != null){
                json_array = json_data.optJSONArray("ProductImages");
                ProductImages = new Vector<APIProductImage>();
                if(json_array.toString().equals("null") == false) {
                    for (int i = 0; i < json_array.length(); i++) {
                        APIProductImage image = new APIProductImage();
                        // Each element must be a JSON object. For other elements optJSONObject
                        // returns null, and toString then throws an exception that is not caught
                        // here.
                        image.convertFromJSon(json_array.optJSONObject(i).toString());
                        ProductImages.add(image);
                    }
                }
            }

            // Only this exact key spelling fills ProductLocalizedProperties.
            if(json_data.optJSONArray("ProductLocalizedPropeties") != null){
                json_array = json_data.optJSONArray("ProductLocalizedPropeties");
                ProductLocalizedProperties = new Vector<APIProductLocalizedPropeties>();

                if(json_array.toString().equals("null") == false) {
                    for (int i = 0; i < json_array.length(); i++) {
                        APIProductLocalizedPropeties property = new APIProductLocalizedPropeties();
                        property.convertFromJSon(json_array.optJSONObject(i).toString());
                        ProductLocalizedProperties.add(property);

                    }
                }
            }
            if(json_data.optJSONArray("ProductReviews") != null){
                json_array = json_data.optJSONArray("ProductReviews");
                ProductReviews = new Vector<APIProductReview>();

                if(json_array.toString().equals("null") == false) {
                    for (int i = 0; i < json_array.length(); i++) {
                        APIProductReview review = new APIProductReview();
                        review.convertFromJSon(json_array.optJSONObject(i).toString());
                        ProductReviews.add(review);

                    }
                }
            }
            if(json_data.optJSONArray("ProductVariants") != null){
                json_array = json_data.optJSONArray("ProductVariants");
                ProductVariants = new Vector<APIProductVariant>();


                if(json_array.toString().equals("null") == false) {
                    for (int i = 0; i < json_array.length(); i++) {
                        APIProductVariant variant = new APIProductVariant();
                        variant.convertFromJSon(json_array.optJSONObject(i).toString());
                        ProductVariants.add(variant);

                    }
                }
            }
        } catch (JSONException e) {
            // Here a JSONException can only come from reading the input text as an object. In that
            // case no field has been touched yet and the method returns normally.
            e.printStackTrace();
        }
    }
}
