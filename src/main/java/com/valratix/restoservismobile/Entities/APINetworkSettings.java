/*
 * Holds a device's network configuration as text fields plus ids, filled by APIBase from the
 * matching JSON keys.
 */
package com.valratix.restoservismobile.Entities;

public class APINetworkSettings extends APIBase {
	public Integer DeviceSettingID;
	public Integer DeviceID;
	public String DeviceCode;
	public String IpAddress;
	public String Port;
	public String SubNetMask;
	public String Gateway;
	public String Dns1;
	public String Dns2;
	public Integer CompanyID;
}
