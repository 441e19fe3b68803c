/*
 * Static app-wide values: a font asset path and a username string.
 */
package com.valratix.restoservismobile.manager;

public class Constants {
	private static final int  COMPANY_ID=1;
	public static final String FONT_NAME="fonts/Oswald.otf";
	public static final String USERNAME="user@mail.example";
	
}
