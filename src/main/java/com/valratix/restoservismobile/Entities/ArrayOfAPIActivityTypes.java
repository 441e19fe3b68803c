/*
 * Parses an activity type list response. Each element of the list array becomes an ActivityType,
 * and then the nested Result is parsed.
 */
package com.valratix.restoservismobile.Entities;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArrayOfAPIActivityTypes extends APIBase {
    public ArrayOfAPIActivityTypes(){
        super();
    }
    public Vector<ActivityType> activityTypes;
    public APIResult Result;

    /**
     * Any failure is swallowed. A missing list key leaves activityTypes empty.
     */
    @Override
    public void convertFromJSon(String JSON) {
        JSONArray jsonArray;
        JSONObject jsonObject ;
        try {

            jsonObject = new JSONObject (JSON);
            jsonArray = jsonObject.optJSONArray("list");
            activityTypes = new Vector<>();

            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                ActivityType a = new ActivityType();
                // Elements are read with get and passed on as text, so every element reaches
                // ActivityType whatever its JSON type.
                a.convertFromJSon(jsonArray.get(i).toString());
                activityTypes.add(a);

            }
            JSONObject json_result =  jsonObject.optJSONObject("Result");
            this.Result = new APIResult();
            // A missing Result key makes this call fail after Result was assigned. Result then
            // stays a fresh APIResult, while activityTypes is already filled.
            this.Result.convertFromJSon( json_result.toString());

        }catch(Exception e){

        }
    }
}
