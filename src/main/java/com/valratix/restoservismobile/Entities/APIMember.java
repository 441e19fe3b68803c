/*
 * A member record with its ID, full name and an APIResult.
 */
package com.valratix.restoservismobile.Entities;

public class APIMember extends APIBase {
	public Integer MemberID;
	public String FullName;
	public APIResult Result;

	public Integer getMemberID() {
		return MemberID;
	}
}
