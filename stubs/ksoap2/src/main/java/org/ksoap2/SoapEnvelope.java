// Stands in for ksoap2-android, which is not on Maven Central: only the members this app calls.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public int version;
	/** The request (a SoapObject). */
	public Object bodyOut;
	/** The reply: the result text, or a SoapFault. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
