/*
 * Callback contract for the footer's approve and basket buttons.
 */
package com.valratix.restoservismobile.listener;

public interface FooterActionsListener {
    public void onApproveClick();
    public void onBasketClick();
}
