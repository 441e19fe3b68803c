/*
 * Holds one product image entry, which APIProduct fills from each ProductImages element through
 * the inherited convertFromJSon.
 */
package com.valratix.restoservismobile.Entities;

public class APIProductImage extends APIBase {
    public String ImagePath ;
    public Integer ProductImageID ;
    public String ImageName ;
    public APIResult Result ;
    public String ImageType ;
    public Integer ProductID ;
    public Boolean IsDeleted ;
    public String ImageWebURL ;
}
