/*
 * Parses a product page. Each ProductList element becomes an APIProduct tagged with this wrapper's
 * categoryId, followed by the nested Result and the total product count.
 */
package com.valratix.restoservismobile.Entities;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArrayOfAPIProducts extends APIBase {
    public Vector<APIProduct> ProductList;
    public APIResult Result;
    public Integer TotalProductCount;
    /**
     * Must be set before convertFromJSon, because its value is copied to each product's
     * CategoryId. If it is left unset, every product gets null.
     */
    public Integer categoryId;
    /**
     * A missing ProductList key leaves ProductList empty.
     */
    @Override
    public void convertFromJSon(String JSON) {

        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(JSON);
            JSONArray jsonArray = jsonObject.optJSONArray("ProductList");


            ProductList = new Vector<>();

            if(jsonArray != null && jsonArray.toString().equals("null") == false) {

                for (int i = 0; i < jsonArray.length() ; i++) {
                    APIProduct a = new APIProduct();
                    // Assigned before the product's own parse, which leaves CategoryId alone, so
                    // the tag survives.
                    a.CategoryId = categoryId;
                    a.convertFromJSon(jsonArray.optJSONObject(i).toString());
                    ProductList.add(a);
                }
            }
            JSONObject json_result = jsonObject.optJSONObject("Result");
            Result = new APIResult();
            Result.convertFromJSon((json_result == null ? null : json_result.toString())) ;




            // A missing count gives 0.
            this.TotalProductCount = jsonObject.optInt("TotalProductCount");

        } catch (JSONException e) {
            // Only JSONException is caught, and here it can only come from reading the outer text.
            // Other runtime exceptions from the elements reach the caller.
            e.printStackTrace();
        }
    }
}
