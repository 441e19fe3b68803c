/*
 * Holds one localized key/value entry that APIProduct builds from its ProductLocalizedPropeties
 * array.
 */
package com.valratix.restoservismobile.Entities;

public  class APIProductLocalizedPropeties extends APIBasket {

    public Integer EntityGroupID ;
    public Integer LanguageID ;
    public Integer EntityID ;
    public String LocalValue ;
    public String LocalKey ;
}
