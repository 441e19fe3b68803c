/*
 * Empty class with no fields or methods.
 */
package com.valratix.restoservismobile.internetObjects;

public class SoapHeader {
}
