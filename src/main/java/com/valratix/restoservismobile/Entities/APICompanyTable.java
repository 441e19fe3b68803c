/*
 * Holds one table of a layout; APIBase fills it by reflection and keeps the open and closed dates
 * as raw strings.
 */
package com.valratix.restoservismobile.Entities;

public class APICompanyTable extends APIBase{

	public String ClosedDate;
	public String Code;
	public Integer CompanyID;
	public Integer CompanyTableID;
	public String Description;
	public Boolean IsOpen;
	public Integer LayoutID;
	public String TableNo;
	public String OpenDate;
	public APIResult Result;
	
}
