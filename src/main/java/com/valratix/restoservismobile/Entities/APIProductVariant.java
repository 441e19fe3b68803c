/*
 * Holds one product variant, which APIProduct creates and fills for each ProductVariants array
 * element.
 */
package com.valratix.restoservismobile.Entities;

public class APIProductVariant extends APIBase {
    public String ServiceTime ;
    public Integer  ProductVariantID;
    public String ShortDescription ;
    public Boolean IsEnabledServing ;
    public String LongDescription ;
    public APIResult Result ;
    public Integer ProductID ;
}
