/*
 * Callback with one method, run when the user confirms a message.
 */
package com.valratix.restoservismobile.listener;

public interface OnMessageOKListener {
    public void onMessageOK();
}
