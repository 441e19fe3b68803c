/*
 * Holds one temporary order line, combining table, layout, employee and product data with price,
 * total price and quantity. It declares no parser of its own, so any JSON filling comes through
 * APIBase.
 */
package com.valratix.restoservismobile.Entities;

import java.math.BigDecimal;

public class APITempOrders extends APIBase {


    public Integer TempOrderID ;
    public Integer ERP_Entity_ID ;
    public Integer CompanyID;
    public String EmplooyeFullName ;
    public String Created ;
    public Integer CustomerCount ;
    public String Note ;
    public Integer TableID ;
    public BigDecimal Price  ;
    public BigDecimal TotalPrice ;
    public String OpenHour ;
    public Integer Quantity;
    public String ProductName;
    public String ProductCode ;
    public Integer ProductID ;
    public Integer LayoutID ;
    public Boolean IsLocked ;
}
