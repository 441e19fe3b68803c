/*
 * Holds the outcome block that the list wrappers and APIProduct parse from a nested Result object.
 */
package com.valratix.restoservismobile.Entities;

public class APIResult extends APIBase {

    public  APIResult(){
        super();

    }
    public Integer EntityID;
    public String ResultDetail;
    public String DeviceCode;
    public String Message;
    public Boolean IsSuccess;
    public String ResultCode;
    public Boolean HasException;
}
