/*
 * Holds one page content entry, filled by APIBase from the JSON keys that match its field names.
 */
package com.valratix.restoservismobile.Entities;

public class APIContent extends APIBase {
	public String Content;
	public Integer ContentTypeID;
	public String Description;
	public Integer PageID;
	public String PageName;
	public String Title;
	public String Name;
	public APIResult Result;

}
