/*
 * Parses a layouts response. Each element of the Layouts array becomes an APICompanyLayout, and
 * then the nested Result is parsed.
 */
package com.valratix.restoservismobile.Entities;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArrayOfAPICompanyLayout extends APIBase{
    public Vector<APICompanyLayout> Layouts ;
    public APIResult Result ;


    /**
     * Failures are swallowed. A missing Layouts key leaves Layouts empty; a missing Result key
     * leaves Result a fresh, unparsed APIResult.
     */
    @Override
    public void convertFromJSon(String JSON) {
        JSONObject    json_data=null;
        try {
            json_data = new JSONObject(JSON);
            JSONArray json_array = json_data.optJSONArray("Layouts");



            // A new vector is assigned on every call, so parsing again does not add to the layouts
            // from an earlier parse.
            Layouts = new Vector<APICompanyLayout>();
            if(json_array != null && json_array.toString().equals("null") == false) {
                for (int i = 0; i < json_array.length(); i++) {
                    APICompanyLayout layout = new APICompanyLayout();
                    // Each element must be a JSON object. Otherwise the loop stops, the catch
                    // keeps the layouts read so far, and Result keeps its earlier value, null on a
                    // fresh object.
                    layout.convertFromJSon(json_array.optJSONObject(i).toString());
                    Layouts.add(layout);

                }
            }
            JSONObject json_result=  json_data.optJSONObject("Result");
            this.Result =new APIResult();
            this.Result.convertFromJSon(json_result.toString());


        }catch(Exception e){

        }
    }
}
