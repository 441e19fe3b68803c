/*
 * Parses a static content response. Each ContentList element becomes an APIContent, and then the
 * nested Result is parsed.
 */
package com.valratix.restoservismobile.Entities;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArrayOfAPIStaticContent extends APIBase {
    public Vector<APIContent> AllContents ;
    public APIResult Result ;

    /**
     * Failures are swallowed. A missing ContentList leaves AllContents empty; a missing Result key
     * leaves Result a fresh, unparsed APIResult.
     */
    @Override
    public void convertFromJSon(String JSON) {
        JSONObject    json_data=null;
        try {
            json_data = new JSONObject(JSON);
            JSONArray json_array = json_data.optJSONArray("ContentList");



            // A new vector is assigned on every call, so parsing again starts from an empty list.
            AllContents = new Vector<APIContent>();
            if(json_array != null && json_array.toString().equals("null") == false) {
                for (int i = 0; i < json_array.length(); i++) {
                    APIContent content = new APIContent();
                    // Each element must be a JSON object. Otherwise the catch keeps the contents
                    // read so far, and Result keeps its earlier value, null on a fresh object.
                    content.convertFromJSon(json_array.optJSONObject(i).toString());
                    AllContents.add(content);

                }
            }
            JSONObject json_result=  json_data.optJSONObject("Result");
            this.Result =new APIResult();
            this.Result.convertFromJSon(json_result.toString());


        }catch(Exception e){

        }
    }
}
