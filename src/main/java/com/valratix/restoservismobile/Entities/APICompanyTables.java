/*
 * Has the same fields as APICompanyTable and is filled the same way by APIBase; the open and
 * closed dates stay raw strings.
 */
package com.valratix.restoservismobile.Entities;

public class APICompanyTables extends APIBase{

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
