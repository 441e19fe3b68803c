/*
 * Holds one activity type. ArrayOfAPIActivityTypes builds one from each element of its list array.
 */
package com.valratix.restoservismobile.Entities;

public class ActivityType extends APIBase {
    public ActivityType(){
        super();
    }
    public APIResult result;
    public Integer ActivityTypeID;
    public String Name ;
    public String Description ;
    public String ImagePath ;
}
