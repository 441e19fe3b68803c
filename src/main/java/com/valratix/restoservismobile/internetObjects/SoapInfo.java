/*
 * Names a method and keeps its parameters in insertion order; adding an existing name replaces its
 * value in place.
 */
package com.valratix.restoservismobile.internetObjects;

import java.util.LinkedHashMap;

public class SoapInfo {
	public String methodName;
	public LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

	public SoapInfo(String methodName) {
		this.methodName = methodName;
	}

	public void addParam(String name, Object value) {
		params.put(name, value);
	}
}
