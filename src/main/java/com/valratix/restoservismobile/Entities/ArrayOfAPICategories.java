/*
 * Parses a paged category response into a vector of APICategory, a nested APIResult and the
 * server's total category count.
 */
package com.valratix.restoservismobile.Entities;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Category page from the server. A missing CategoryList leaves AllCategories empty; other parse
 * failures are swallowed.
 */
public class ArrayOfAPICategories extends APIBase {
    public Vector<APICategory> AllCategories;
    public APIResult Result;
    /**
     * Read last, so an earlier swallowed failure leaves it null. A missing key gives 0.
     */
    public Integer TotalCategoryCount;


    //region "Parser"

    @Override
    public void convertFromJSon(String JSON) {
        JSONObject    json_data=null;
        try {
            json_data = new JSONObject(JSON);
            JSONArray json_array = json_data.optJSONArray("CategoryList");



            AllCategories = new Vector<APICategory>();
            if(json_array != null && json_array.toString().equals("null") == false) {
                for (int i = 0; i < json_array.length(); i++) {
                    APICategory ctg = new APICategory();
                    // An element that is not an object throws here. The catch keeps the categories
                    // read so far and skips both Result and the count.
                    ctg.convertFromJSon(json_array.optJSONObject(i).toString());
                    AllCategories.add(ctg);

                }
            }
            JSONObject json_result=  json_data.optJSONObject("Result");
            Result =new APIResult();
            // A missing Result passes null to the parser instead of failing.
            Result.convertFromJSon(json_result == null ? null : json_result.toString());
            this.TotalCategoryCount =json_data.optInt("TotalCategoryCount");

        }catch(Exception e){

        }
    }
    //endregion
}
