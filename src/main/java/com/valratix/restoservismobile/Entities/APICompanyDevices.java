/*
 * A device entry that carries only a Result, filled by APIBase's reflective conversion.
 */
package com.valratix.restoservismobile.Entities;

public class APICompanyDevices extends APIBase {
	public APIResult Result;

}
