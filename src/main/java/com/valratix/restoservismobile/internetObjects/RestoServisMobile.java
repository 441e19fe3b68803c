/*
 * Wraps each web-service operation as a method that packs its arguments into a SoapInfo under the
 * service's parameter names and starts an asynchronous ConnectService call. Each method builds a
 * fresh ConnectService that shares the one listener given to the constructor. Responses and errors
 * for every operation therefore reach the same onResoult, and the caller's processId is the only
 * way to tell them apart. Methods return before the request runs, and nothing here caches or
 * retries.
 */
package com.valratix.restoservismobile.internetObjects;

public class RestoServisMobile {

    /**
     * Listener handed to every ConnectService this object creates.
     */
    IServiceResult result;

    public RestoServisMobile(IServiceResult result){
        this.result = result;
    }

    /**
     * Sends only DeviceCode; it is the one operation here that takes no Token.
     */
    public void getDeviceToken(String DeviceCode, final int processId){
        SoapInfo info = new SoapInfo("GetDeviceToken_JSON");

        // Parameter keys become SOAP element names, so their spelling and case must match the
        // service exactly, e.g. "DeviceCode", not "deviceCode".
        info.addParam("DeviceCode",DeviceCode);

        ConnectService con = new ConnectService(result);
        con.connectService(info, processId);
    }

    /**
     * Sends an extra Key next to Token and DeviceCode.
     */
    public void getCampanyInfos(String Token, String DeviceCode,String Key, final int processId){
        SoapInfo info = new SoapInfo("GetOwnerCompanyInfos_JSON");

        info.addParam("Token",Token);
        info.addParam("DeviceCode",DeviceCode);
        info.addParam("Key",Key);
        ConnectService con = new ConnectService(result);
        con.connectService(info, processId);
    }

    /**
     * getStaticContents, getAllCategories and getTableLayout take the same three arguments and
     * differ only in the service method they name.
     */
    public void getStaticContents(String Token, String DeviceCode, Integer CompanyID, final int processId){
        SoapInfo info = new SoapInfo("GetAllStaticContents_JSON");

        info.addParam("Token",Token);
        info.addParam("DeviceCode",DeviceCode);
        info.addParam("CompanyID",CompanyID);
        ConnectService con = new ConnectService(result);
        con.connectService(info, processId);
    }

    public void getAllCategories(String Token, String DeviceCode, Integer CompanyID, final int processId){
        SoapInfo info = new SoapInfo("GetAllCategories_JSON");

        info.addParam("Token",Token);
        info.addParam("DeviceCode",DeviceCode);
        info.addParam("CompanyID",CompanyID);
        ConnectService con = new ConnectService(result);
        con.connectService(info, processId);
    }

    /**
     * The service method called is GetCompanyLayouts_JSON.
     */
    public void getTableLayout(String Token, String DeviceCode, Integer CompanyID, final int processId){
        SoapInfo info = new SoapInfo("GetCompanyLayouts_JSON");

        info.addParam("Token",Token);
        info.addParam("DeviceCode",DeviceCode);
        info.addParam("CompanyID",CompanyID);
        ConnectService con = new ConnectService(result);
        con.connectService(info, processId);
    }

    /**
     * apiMemberJson must already be a serialized string, since it is passed as is with no encoding
     * here.
     */
    public void SaveMember(String Token, String DeviceCode, String apiMemberJson,final int processId){
        SoapInfo info = new SoapInfo("SaveMember_JSON");

        info.addParam("Token",Token);
        info.addParam("DeviceCode",DeviceCode);
        info.addParam("apiMemberJson",apiMemberJson);

        ConnectService con = new ConnectService(result);
        con.connectService(info, processId);
    }

    /**
     * Sends userEmail and password as SOAP parameters in the same request as the token.
     */
    public void Login(String Token, String DeviceCode,String userEmail,String password,final int processId){
        SoapInfo info = new SoapInfo("Login_JSON");

        info.addParam("Token",Token);
        info.addParam("DeviceCode",DeviceCode);
        info.addParam("userEmail",userEmail);
        info.addParam("password",password);

        ConnectService con = new ConnectService(result);
        con.connectService(info, processId);
    }

    /**
     * Like SaveMember, passes a caller-built JSON string, here under apiBasketJson.
     */
    public void AddBasket(String Token, String DeviceCode, String apiBasketJson,final int processId){
        SoapInfo info = new SoapInfo("AddBasket_JSON");

        info.addParam("Token",Token);
        info.addParam("DeviceCode",DeviceCode);
        info.addParam("apiBasketJson",apiBasketJson);

        ConnectService con = new ConnectService(result);
        con.connectService(info, processId);
    }

    /**
     * Same pattern again, with the JSON string under apiProductReviewJson.
     */
    public void SaveReview(String Token, String DeviceCode, String apiProductReviewJson,final int processId) {
        SoapInfo info = new SoapInfo("SaveReview_JSON");

        info.addParam("Token",Token);
        info.addParam("DeviceCode",DeviceCode);
        info.addParam("apiProductReviewJson",apiProductReviewJson);

        ConnectService con = new ConnectService(result);
        con.connectService(info, processId);
    }

    /**
     * CategoryID and CompanyID are ints here, unlike the Integer CompanyID taken by the content
     * methods above.
     */
    public void getProductsByCategoryID(String Token, String DeviceCode, final int CategoryID,final int CompanyID, final int processId){
        SoapInfo info = new SoapInfo("GetProductsByCategoryID_JSON");

        info.addParam("Token",Token);
        info.addParam("DeviceCode",DeviceCode);
        info.addParam("CategoryID",CategoryID);
        info.addParam("CompanyID",CompanyID);
        ConnectService con = new ConnectService(result);
        con.connectService(info, processId);
    }

    /**
     * Company info request without the Key that getCampanyInfos sends.
     */
    public void getLocalCampanyInfos(String Token, String DeviceCode, final int processId){
        SoapInfo info = new SoapInfo("GetLocalCompanyInfos_JSON");

        info.addParam("Token",Token);
        info.addParam("DeviceCode",DeviceCode);
        ConnectService con = new ConnectService(result);
        con.connectService(info, processId);
    }

    /**
     * The service method name has no _JSON suffix and is sent exactly as written.
     */
    public void getNetworkSettings(String Token, String DeviceCode, final int processId){
        SoapInfo info = new SoapInfo("GetCompanyNetworkSettings");

        info.addParam("Token",Token);
        info.addParam("DeviceCode",DeviceCode);
        ConnectService con = new ConnectService(result);
        con.connectService(info, processId);
    }

    /**
     * SourceTableID and TargetTableID name the two tables; moveTables sends the same parameters
     * under MoveTable instead of MergeTable.
     */
    public void mergeTables(String Token, String DeviceCode,int CompanyID, int SourceTableID, int TargetTableID, final int processId){
        SoapInfo info = new SoapInfo("MergeTable");

        info.addParam("Token",Token);
        info.addParam("DeviceCode",DeviceCode);
        info.addParam("CompanyID",CompanyID);
        info.addParam("SourceTableID",SourceTableID);
        info.addParam("TargetTableID",TargetTableID);
        ConnectService con = new ConnectService(result);
        con.connectService(info, processId);
    }

    public void moveTables(String Token, String DeviceCode,int CompanyID, int SourceTableID, int TargetTableID, final int processId){
        SoapInfo info = new SoapInfo("MoveTable");

        info.addParam("Token",Token);
        info.addParam("DeviceCode",DeviceCode);
        info.addParam("CompanyID",CompanyID);
        info.addParam("SourceTableID",SourceTableID);
        info.addParam("TargetTableID",TargetTableID);
        ConnectService con = new ConnectService(result);
        con.connectService(info, processId);
    }

    /**
     * The service method is GetTablesOrders, so search for that name, not this one.
     */
    public void getTableOrders(String Token, String DeviceCode,int CompanyID, int LayoutID, int TableID, final int processId){
        SoapInfo info = new SoapInfo("GetTablesOrders");

        info.addParam("Token",Token);
        info.addParam("DeviceCode",DeviceCode);
        info.addParam("CompanyID",CompanyID);
        info.addParam("LayoutID",LayoutID);
        info.addParam("TableID",TableID);
        ConnectService con = new ConnectService(result);
        con.connectService(info, processId);
    }

    /**
     * The service method is GetCompanyEmplooyes_JSON, sent with that spelling.
     */
    public void getMemberList(String Token, String DeviceCode,int CompanyID, final int processId){
        SoapInfo info = new SoapInfo("GetCompanyEmplooyes_JSON");

        info.addParam("Token",Token);
        info.addParam("DeviceCode",DeviceCode);
        info.addParam("CompanyID",CompanyID);
        ConnectService con = new ConnectService(result);
        con.connectService(info, processId);
    }

    /**
     * The only extra parameters are CompanyTableID and EmplooyeFullName, and their key spellings
     * are sent as written.
     */
    public void printAccount(String Token, String DeviceCode, int CompanyTableID, String EmplooyeFullName, final int processId){
        SoapInfo info = new SoapInfo("PrintAccount");

        info.addParam("Token",Token);
        info.addParam("DeviceCode",DeviceCode);
        info.addParam("CompanyTableID",CompanyTableID);
        info.addParam("EmplooyeFullName",EmplooyeFullName);
        ConnectService con = new ConnectService(result);
        con.connectService(info, processId);
    }

}
