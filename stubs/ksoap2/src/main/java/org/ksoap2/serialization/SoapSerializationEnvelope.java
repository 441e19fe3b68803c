// Stands in for ksoap2-android, which is not on Maven Central: only the members this app calls.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject request) {
		bodyOut = request;
	}

	/** The text of the first result element, or null; a recorded fault is thrown. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault)
			throw (SoapFault) bodyIn;
		return bodyIn;
	}
}
