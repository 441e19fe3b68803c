/*
 * Sends one SOAP 1.1 request to a web service after first checking that the endpoint answers, then
 * hands the outcome and the caller's processId to an IServiceResult listener. connectService does
 * the probe and the call on a new background thread and delivers the result from a further thread.
 * connectServiceSync does the same work on the calling thread and calls the listener directly.
 * Both share the listener set in the constructor, and each sends one method name to a fixed API
 * endpoint instead of AndroidHelper.url.
 */
package com.valratix.restoservismobile.internetObjects;

import android.app.ProgressDialog;
import android.util.Log;

import com.valratix.restoservismobile.helper.AndroidHelper;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ConnectService {
    /**
     * Listener that receives every result and error, used by both call paths and by sendResult.
     */
    IServiceResult result;
    ProgressDialog dialog;

    public ConnectService(IServiceResult result){
        this.result = result;
    }

    /**
     * Returns at once, and the callback later runs on a thread started by sendResult, not on the
     * caller's thread, so UI work in onResoult must switch threads itself. processId is passed
     * through untouched so one listener can tell requests apart.
     */
    public void connectService(final SoapInfo info, final int processId){

        Log.d("", "");
        new Thread() {
            public void run() {

                //region test si
                boolean internetVarMi = false;
                // Reachability probe: opening the connection and reading one byte within
                // AndroidHelper.timeoutSuresi shows the host answers. Any exception leaves
                // internetVarMi false, and the SOAP call is skipped.
                try {
                    URL url;
                    // Only GetAllRegions_JSON goes to the fixed API endpoint; other methods use
                    // AndroidHelper.url.
                    if (info.methodName.equals("GetAllRegions_JSON"))
                        url = new URL("http://api.service.example/ApiServices.svc?singleWsdl");
                    else
                        url = new URL(AndroidHelper.url);

                    URLConnection con = url.openConnection();
                    con.setConnectTimeout(AndroidHelper.timeoutSuresi);
                    Log.d("url",url+"/"+info.methodName);
                    InputStream is = con.getInputStream();
                    is.read();
                    is.close();
                    internetVarMi = true;
                }
                catch (Exception ex){

                }
                //endregion

                if(internetVarMi) {
                    // The request element is named after the service method in the tempuri.org
                    // namespace, and each params key becomes a child element with that name.
                    SoapObject request = new SoapObject("http://tempuri.org/", info.methodName);

                    //Datayı setle
                    for (String key : info.params.keySet()) {
                        request.addProperty(key, info.params.get(key));
                    }

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                    // dotNet switches ksoap2 to the encoding used by .NET services.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTransport;
                    if (info.methodName.equals("GetAllRegions_JSON"))
                        androidHttpTransport = new HttpTransportSE("http://api.service.example/ApiServices.svc?singleWsdl",60000);
                    else
                        androidHttpTransport = new HttpTransportSE(AndroidHelper.url,60000);  //Yönlendireceğin sayfayı belirt

                    androidHttpTransport.debug = true;

                    try {
                        Log.d("URL",AndroidHelper.url+"/"+info.methodName);
                        // SOAPAction is interfaceName, a slash, then the method name; for example
                        // "IService" and Login_JSON give "IService/Login_JSON".
                        androidHttpTransport.call(AndroidHelper.interfaceName + "/" + info.methodName, envelope);
                        // A SOAP fault comes out of getResponse as an exception and is reported
                        // through the catch below.
                        Object ob = envelope.getResponse();
                        sendResult(ob, null, processId);
                    } catch (Exception ex) {
                        sendResult(null, ex, processId);
                    }
                }
                else{
                    // When the probe fails, the listener gets a null result and a fixed
                    // connection-failure exception instead of the network error.
                    sendResult(null,new Exception("Local ag baglantisi kurulamadi.Lutfen tekrar deneyiniz."), processId);
                }


            }
        }.start();


    }

    /**
     * Blocking variant: network I/O runs on the calling thread, so Android's main thread must not
     * call it, and onResoult runs before it returns. Here GetLastApiVervison_JSON is the method
     * routed to the fixed endpoint.
     */
    public void connectServiceSync(final SoapInfo info, final int processId){

        //region test si
        boolean internetVarMi = false;
        try {
            URL url;
            if (info.methodName.equals("GetLastApiVervison_JSON"))
                url = new URL("http://api.service.example/ApiServices.svc?singleWsdl");
            else
                url = new URL(AndroidHelper.url);

            URLConnection con = url.openConnection();
            con.setConnectTimeout(AndroidHelper.timeoutSuresi);
            InputStream is = con.getInputStream();
            is.read();
            is.close();
            internetVarMi = true;
        }
        catch (Exception ex){

        }
        //endregion

        if(internetVarMi) {
            SoapObject request = new SoapObject("http://tempuri.org/", info.methodName);

            //Datayı setle
            for (String key : info.params.keySet()) {
                request.addProperty(key, info.params.get(key));
            }

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport;
            if (info.methodName.equals("GetLastApiVervison_JSON"))
                androidHttpTransport = new HttpTransportSE("http://api.service.example/ApiServices.svc?singleWsdl");
            else
                androidHttpTransport = new HttpTransportSE(AndroidHelper.url);  //Yönlendireceğin sayfayı belirt

            androidHttpTransport.debug = true;

            try {
                Log.d("URL",AndroidHelper.url+"/"+info.methodName);
                androidHttpTransport.call(AndroidHelper.interfaceName + "/" + info.methodName, envelope);
                Object ob = envelope.getResponse();
                result.onResoult(ob, null, processId);
            } catch (Exception ex) {
                result.onResoult(null, ex, processId);
            }
        }
        else{
            result.onResoult(null,new Exception("Local ag baglantisi kurulamadi.Lutfen tekrar deneyiniz."), processId);
        }

    }

    /**
     * Calls the listener on a new thread, so the worker thread finishes without waiting for the
     * listener's work.
     */
    private void sendResult(final Object ob, final Exception ex, final int processId){
        new Thread() {
            public void run() {
                result.onResoult(ob, ex, processId);
            }
        }.start();
    }
}
