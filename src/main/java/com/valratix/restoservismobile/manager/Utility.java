/*
 * Static helpers: a checksum test for an 11-digit identity number, and turning a Date into day,
 * month and year strings.
 */
package com.valratix.restoservismobile.manager;

import java.util.Date;

public class Utility {

	// Kimlik numarası validasyonu
	public static boolean checkIdentity(String identityNumber) {

		boolean result = false;

		// Any other length returns false; a null input throws, and a non-digit character makes
		// parseInt throw NumberFormatException.
		if (identityNumber.length() == 11) {

			int sumAll = 0;

			int[] cell = new int[11];

			for (int i = 0; i < 11; i++) {

				cell[i] = Integer.parseInt(String.valueOf(identityNumber
						.charAt(i)));
				sumAll += cell[i];

			}

			// Valid only when the last digit is the sum of the first ten mod 10, the tenth is
			// (odd-position sum×7 + even-position sum×9) mod 10, and the odd-position sum×8 mod 10
			// also equals the last digit.
			if ((sumAll - cell[10]) % 10 == cell[10]
					&& ((((cell[0] + cell[2] + cell[4] + cell[6] + cell[8]) * 7) + ((cell[1] + cell[3] + cell[5] + cell[7]) * 9)) % 10) == cell[9]
					&& (((cell[0] + cell[2] + cell[4] + cell[6] + cell[8]) * 8) % 10) == cell[10])
				result = true;
		}

		return result;
	}
	
	public static String[] splitDate(Date date){
		String[] dateParts = {"","",""};
		
		try {
			// Date.getMonth is zero-based and getYear counts from 1900, hence the +1 and +1900; a
			// null date leaves all three parts empty.
			dateParts[0] = date.getDate()+"";
			dateParts[1] = (date.getMonth()+1) +"";
			dateParts[2] = (date.getYear()+1900) +"";
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return dateParts;
		
	}
	
	public static String getFormattedDate(Date date){
		String formattedDate = "";
		
		try {
			// Gives dd.MM.yyyy, e.g. 5 March 2024 becomes "05.03.2024"; a null date returns an
			// empty string.
			formattedDate = addZeroToDate(date.getDate()) +"." + addZeroToDate((date.getMonth()+1)) + "."+(date.getYear()+1900);
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return formattedDate;
		
	}
	
	public static String addZeroToDate(int dateValue){
		// Pads single digits: 7 gives "07", 12 stays "12".
		String value = (dateValue > 9) ? dateValue +"" : "0"+dateValue;
		return value;
		
	}
}
