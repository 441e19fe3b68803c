/*
 * Holds one language choice, filled by APIBase's reflective JSON conversion.
 */
package com.valratix.restoservismobile.Entities;

public class APILanguage extends APIBase {
	public String Name;
    public Integer LanguageID;
	public Integer DisplayOrder;
	public String FlagImageFilePath;
	public String LanguageCulture;
}
