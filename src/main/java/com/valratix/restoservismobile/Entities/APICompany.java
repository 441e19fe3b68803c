/*
 * Holds one company's identity, contact, address and connection details as public fields named
 * after the JSON keys, so APIBase's reflective conversion fills each field from the key of the
 * same name.
 */
package com.valratix.restoservismobile.Entities;

public class APICompany extends APIBase {
	public String CompanyCode;
	public Integer CompanyID;
	public String ContactName;
	public String IpAdress;
	public Boolean IsLocal;
	public String LogoUrl;
	public String Name;
	public String Port;
	public String Region;
	public APIResult Result;
	public String TaxNumber;
	public String TaxOffice;
	public String WebAddress;
	public String OpenAddress;
	public String WorkPhone;
	public String MobilePhone;
	public String Email;
	public String Fax;
	public String Description;
	public String UnLockPassword;
	public String Latitude;
	public String Longitude;
	public String PostalCode;
	public String County;
	public String Country;

}
