/*
 * Holds one activity record as public fields named after its JSON keys, filled by APIBase's
 * reflective conversion; the dates and start hour stay raw strings.
 */
package com.valratix.restoservismobile.Entities;

public class APIActivity extends APIBase {
	public Integer ActivityID;
	public String Title;
	public Integer ActivityTypeID;
	public Integer CompanyID;
	public Boolean IsActive;
	public String Content;
	public String StartDate;
	public String EndDate;
	public String PhotoSmallImagePath;
	public String PhotoBigImagePath;
	public String StartHour;
	public Integer ParticipantCount;
	public Integer StatusTypeID;
	public Integer CreatedMemberID;
	public APIResult Result;
}
