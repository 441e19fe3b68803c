/*
 * Static helpers shared across the app. The session token, service URL and device identifier are
 * cached in static fields, filled lazily from SharedPreferences and written through on save, so
 * later reads skip storage. Alert dialogs are shown either on an activity's UI thread or on a new
 * thread that runs its own Looper until a button is pressed. It also converts between dp and
 * pixels, keeps a map of empty table counts per layout that callers reset before filling, and
 * appends timestamped lines to a daily log file on external storage.
 */
package com.valratix.restoservismobile.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valratix.restoservismobile.BasketFragment;
import com.valratix.restoservismobile.listener.OnMessageOKListener;
import com.valratix.restoservismobile.manager.Constants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AndroidHelper {
	/**
	 * Cached copy of the stored token; null until getToken or setToken fills it.
	 */
	private static String token;
	public static String url = "http://api.service-host.example/RestoServisAPIServices.svc?singleWsdl";
	
	/**
	 * Cache of the stored service URL; saveServiceUrl keeps it and url in step.
	 */
	private static String localServiceUrl;

	public static final String interfaceName = "http://tempuri.org/IRestoServisAPIServices";
	public static final int timeoutSuresi=20000;
	/**
	 * Shared scratch object, overwritten by every getScreenHeight and getScreenWidth call.
	 */
	static DisplayMetrics metrics;
	private static String deviceId;

	public static String getDeviceId(Context context) {
		// On the first call the cache is given a fixed marker value, so the check below always
		// finds it non-empty.
		if (isNullOrEmpty(deviceId)) {
			WifiManager wifiManager = (WifiManager)
					context.getSystemService(Context.WIFI_SERVICE);
			wifiManager.getConnectionInfo();
			deviceId = "PLAYSTORE";
		}

		// Because deviceId is non-empty here, callers receive the fixed address string rather than
		// the cached marker.
		if (!isNullOrEmpty(deviceId)) {
			return "02:00:00:00:00:01";
		} else {
			String thisPath = "/sys/class/net/eth0/address";
			int thisLength = 17;
			try {
				deviceId = (loadFileAsString(thisPath).toString()).substring(0,
						thisLength);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return deviceId;
	}

	/**
	 * Reads the whole file in 1024-char chunks and appends each chunk until read returns -1; an
	 * open or read failure is thrown to the caller as IOException.
	 */
	public static String loadFileAsString(String filePath) throws java.io.IOException {
			StringBuffer fileData = new StringBuffer(1000);
			BufferedReader reader = new BufferedReader(new FileReader(filePath));
			char[] buf = new char[1024];
			int numRead = 0;
			while ((numRead = reader.read(buf)) != -1) {
					String readData = String.valueOf(buf, 0, numRead);
					fileData.append(readData);
			}
			reader.close();
			return fileData.toString();
	}

	public static String getToken(Context context) {
		// An empty string or the text "null" also counts as missing and triggers a re-read; a
		// missing key yields null.
		if (isNullOrEmpty(token)) {
			SharedPreferences pref = context.getSharedPreferences("token",
					Activity.MODE_PRIVATE);
			token = pref.getString("currentToken", null);
		}
		return token;
	}

	public static void setToken(Context context, String token) {
		SharedPreferences pref = context.getSharedPreferences("token",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("currentToken", token);
		// commit writes synchronously before the cache is updated, so stored and cached tokens
		// match once this returns.
		edit.commit();

		AndroidHelper.token = token;
	}

	public static boolean isNullOrEmpty(String input) {

		// null, "" and the literal four-character text "null" are all treated as empty.
		return input == null || input.equals("") || input.equals("null");

	}

	public static void showMessage(final Activity context, final String header,
			final String myMessage) {

		// Dialogs must be built on the UI thread, so this can be called from a worker thread.
		context.runOnUiThread(new Runnable() {

			public void run() {
				AlertDialog.Builder b = new AlertDialog.Builder(context);
				b.setTitle(header);
				b.setMessage(myMessage);
				b.setPositiveButton("Tamam", null);
				b.show();

			}
		});
	}

	public static void showMessageWithListener(final Activity context,
			final String header, final String myMessage, final BasketFragment.MessageOKListener listener) {

		context.runOnUiThread(new Runnable() {

			public void run() {
				AlertDialog.Builder b = new AlertDialog.Builder(context);
				b.setTitle(header);
				b.setMessage(myMessage);
				b.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {
						// listener is called without a null check, so callers must pass one.
						listener.onMessageOK();
					}
				});
				b.show();

			}
		});
	}

	/**
	 * Loaded from assets on the first setFont call and reused for every later view.
	 */
	private static Typeface font;
	
	public static void setFont(EditText et){
		if(font == null )
			font = Typeface.createFromAsset(et.getContext().getAssets(), Constants.FONT_NAME);
		et.setTypeface(font);
	}
	
	public static void setFont(TextView tv){
		if(font == null )
			font = Typeface.createFromAsset(tv.getContext().getAssets(), Constants.FONT_NAME);
		tv.setTypeface(font);
	}
	
	public final static boolean isValidEmail(CharSequence target) {
	    if (target == null) {
	        return false;
	    } else {
	        // A null target returns false; otherwise the whole sequence must match Android's
	        // e-mail pattern.
	        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
	    }
	}
	
	public static void saveServiceUrl(Context context, String URL){
		SharedPreferences pref = context.getSharedPreferences("url",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("currentUrl", URL);
		edit.commit();
		// Both the public url field and the cache are updated, so direct url reads and
		// getServiceUrl see the new value.
		url = URL;
		localServiceUrl = URL;
	}
	
	public static String getServiceUrl(Context context){
		// Returns null when nothing has ever been saved.
		if (isNullOrEmpty(localServiceUrl)) {
			SharedPreferences pref = context.getSharedPreferences("url",
					Activity.MODE_PRIVATE);
			localServiceUrl = pref.getString("currentUrl", null);
		}
		return localServiceUrl;
	}
	
	/**
	 * Unlike the Activity overload, this runs on a fresh thread with its own Looper, so it accepts
	 * any Context and any calling thread.
	 */
	public static void showMessage(final Context context, final String header,
			final String myMessage, final OnMessageOKListener listener) {

		try {
			Thread thread = new Thread(new Runnable() {

				@SuppressLint("HandlerLeak")
				@Override
				public void run() {
					Looper.prepare();
					// dispatchMessage calls handleMessage directly, so the dialog is built
					// synchronously on this thread before Looper.loop starts.
					Handler handler = new Handler() {
						public void handleMessage(Message msg) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									context);
							builder.setTitle(header);
							builder.setMessage(myMessage);
							// Not cancelable, so only the button can close the dialog and end the
							// thread's loop.
							builder.setCancelable(false);
							builder.setNeutralButton("Tamam",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
											// The dialog's thread ends with it.
											Looper.myLooper().quit();
											if (listener != null)
												listener.onMessageOK();
										}
									});
							AlertDialog alert = builder.create();

							alert.show();

						}

						@Override
						public void dispatchMessage(Message msg) {
							handleMessage(msg);
						}
					};

					Message message = handler.obtainMessage();
					handler.dispatchMessage(message);

					// Blocks this thread, processing dialog events until a button quits the
					// Looper.
					Looper.loop();
				}

			});
			thread.start();
		} catch (Exception ex) {
		}
	}

	/**
	 * Uses the same thread-and-Looper pattern as showMessage; only "Evet" calls the listener,
	 * while "Hayir" just closes the dialog and ends the thread.
	 */
	public static void showYesNoMessage(final Context context,
										final String header, final String myMessage,
										final OnMessageOKListener listener) {

		try {
			Thread thread = new Thread(new Runnable() {

				@SuppressLint("HandlerLeak")
				@Override
				public void run() {
					Looper.prepare();
					Handler handler = new Handler() {
						public void handleMessage(Message msg) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									context);
							builder.setTitle(header);
							builder.setMessage(myMessage);
							builder.setCancelable(false);
							builder.setPositiveButton("Evet",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
											// The dialog's thread ends with it.
											Looper.myLooper().quit();
											if (listener != null)
												listener.onMessageOK();
										}
									});
							builder.setNegativeButton("Hayir",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog, int which) {
											dialog.dismiss();
											Looper.myLooper().quit();
										}
									});
							AlertDialog alert = builder.create();

							alert.show();

						}

						@Override
						public void dispatchMessage(Message msg) {
							handleMessage(msg);
						}
					};
					Message message = handler.obtainMessage();
					handler.dispatchMessage(message);

					Looper.loop();
				}

			});
			thread.start();
		} catch (Exception ex) {
		}
	}

	public static int getLastRevisionID(Activity ac) {

		SharedPreferences pref = ac.getSharedPreferences("LastRevision",
				Activity.MODE_PRIVATE);

		// -1 means no revision ID has been stored yet.
		int result = pref.getInt("ID", -1);
		return result;
	}

	public static void setLastRevisionID(Activity ac, int lastRevisionID) {

		SharedPreferences pref = ac.getSharedPreferences("LastRevision",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("ID", lastRevisionID);
		edit.commit();

	}

	public static void hideSoftKeyboard(Activity activity) {
		activity.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public static int getScreenHeight(Activity act) {
		metrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	public static int getScreenWidth(Activity act) {
		metrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static int dpToPx(Activity act, int dp) {
		DisplayMetrics displayMetrics = act.getResources().getDisplayMetrics();
		// Multiplies by density and rounds, so 10 dp at density 1.5 gives 15 px.
		int px = Math.round(dp * displayMetrics.density);
		return px;
	}

	public static int pxToDp(Activity act, int px) {
		DisplayMetrics displayMetrics = act.getResources().getDisplayMetrics();
		// Division is in float because density is a float, so 7 px at density 1.5 gives 4.67,
		// which rounds to 5 dp.
		int dp = Math.round(px / displayMetrics.density);
		return dp;
	}

			public static boolean checkInternet(){
			return false;
		}
	
	/**
	 * Maps a layout name to its empty table count; put replaces the count for a repeated name.
	 */
	private static Map<String, Integer> emptyTables = new HashMap<String, Integer>();
	public static void newEptyTablesVector(){
		emptyTables = new HashMap<String, Integer>();
	}
	public static void addEmptyTables(String LayoutName, Integer emptyTableCount){
		emptyTables.put(LayoutName, emptyTableCount);
	}
	public static Map<String, Integer> getEmptyTables(){
		// Returns the live map rather than a copy, so callers see later additions until
		// newEptyTablesVector swaps in a new one.
		return emptyTables;
	}
	
	public static void writeLogsIntoFile(String logText) {
		try {
			String logFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/RestoLogs";
			File dir = new File( logFilePath );
			if(!dir.exists()) {
		        // mkdir creates only this last folder level under the storage root.
		        dir.mkdir();
		    }

			Calendar cal = Calendar.getInstance();
			// MONTH is zero-based, hence the +1. Fields are not zero-padded, so a time of
			// 9:05:07.042 is written as "9:5:7.42".
			String currentDate = cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
			String currentTime = cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE)+":"
					+cal.get(Calendar.SECOND)+"."+cal.get(Calendar.MILLISECOND) ;

			// One file per calendar day; the append-mode writer adds each entry as a new line
			// prefixed with "-time>".
			File file = new File(dir, "RestoServisLog " + currentDate + ".txt");
			if(!file.exists()) {
		        file.createNewFile();
		    }
			System.getProperty("line.separator");
			BufferedWriter fw = new BufferedWriter(new FileWriter(file, true));
			fw.write("-" + currentTime+ ">" + logText);
			fw.newLine();
			fw.close();
		}

		catch (Exception e) {
			// Any failure is printed and swallowed, so logging never throws to the caller.
			e.printStackTrace();
		}
	}
	
}
