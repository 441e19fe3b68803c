/*
 * Holds one product review. APIProduct creates one per ProductReviews element and fills it through
 * convertFromJSon, which this class inherits because it declares no parser.
 */
package com.valratix.restoservismobile.Entities;

public class APIProductReview extends APIBase {
    public String Email;
    public String FullName ;
    public String Username;
    public Integer CompanyID;
    public String  Comments;
    public Integer MemberID;
    public String Created;
    public Integer StatusTypeID;
    public String MemberPhotoImageUrl ;
    public Integer Rate ;
    public APIResult Result;
    public Integer ProductReviewID;
    public Integer ProductID ;
}
