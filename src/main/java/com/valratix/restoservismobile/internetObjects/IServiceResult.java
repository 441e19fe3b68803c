/*
 * Callback that receives a service response or an exception, plus the request's processID.
 */
package com.valratix.restoservismobile.internetObjects;

public interface IServiceResult {
    void onResoult(Object ob, Exception ex,int processID);
}
