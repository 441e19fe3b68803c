/*
 * Holds a region, its city and region code, plus an APIResult.
 */
package com.valratix.restoservismobile.Entities;

public class APIRegion extends APIBase {
    public String Region ;
    public String City ;
    public String RegionCode ;
    public APIResult result;
}
