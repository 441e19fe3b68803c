/*
 * Parses an activities response into a nested APIResult and a vector of APIActivity, each filled
 * by its own convertFromJSon.
 */
package com.valratix.restoservismobile.Entities;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArrayOfAPIActivities extends  APIBase {
    public ArrayOfAPIActivities(){
        super();
    }

    public APIResult Result;
    public Vector<APIActivity> MemberActivities;




    @Override
    public void convertFromJSon(String JSON) {

        JSONObject jsonObject;
        try {

            jsonObject = new JSONObject (JSON);
            // Result is parsed before the list. If the input is not a JSON object, both Result and
            // MemberActivities keep their earlier values.
            this.Result = new APIResult();
            JSONObject json_result = jsonObject.optJSONObject("Result");
            this.Result.convertFromJSon((json_result == null ? null : json_result.toString()));


            // The array comes from the Activities key, while the field that receives it is
            // MemberActivities.
            JSONArray jsonArray = jsonObject.optJSONArray("Activities");

            // A missing or non-array Activities key leaves MemberActivities as an empty vector,
            // not null.
            MemberActivities = new Vector<>();
            if(jsonArray!=null) {
                if (jsonArray.toString().equals("null") == false) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        APIActivity a = new APIActivity();
                        // An element that is not an object stops the loop and its exception is
                        // swallowed, so only the activities read before it are kept.
                        a.convertFromJSon(jsonArray.optJSONObject(i).toString());
                        MemberActivities.add(a);
                    }
                }
            }
        }catch(Exception e){

        }
    }
}
