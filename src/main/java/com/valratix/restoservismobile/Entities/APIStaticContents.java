/*
 * Holds one static content page, with its creation and modification dates typed as Date. It
 * declares no parser of its own, so any filling goes through what it inherits from APIBase.
 */
package com.valratix.restoservismobile.Entities;

import java.util.Date;

public class APIStaticContents extends APIBase {

    public Integer ContentTypeID;
    public String Content ;
    public String Description ;
    public Date Created ;
    public String Name ;
    public Date ModifiedDate  ;
    public Integer PageID  ;
    public String Title ;
    public String PageName ;
    public APIResult Result ;

}
