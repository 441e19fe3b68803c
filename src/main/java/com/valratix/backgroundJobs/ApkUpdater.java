/*
 * Polls the app-version service and, when the version code it returns differs from this install's
 * version name, shows an update dialog on the UI thread. The dialog is offered only once, because
 * the updater switches itself off first. BackGroundWorker calls process() on its own schedule, and
 * the service reply arrives in onResoult with request code 0.
 */
package com.valratix.backgroundJobs;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.valratix.restoservismobile.helper.AndroidHelper;
import com.valratix.restoservismobile.internetObjects.ConnectService;
import com.valratix.restoservismobile.internetObjects.IServiceResult;
import com.valratix.restoservismobile.internetObjects.SoapInfo;
import com.valratix.restoservismobile.view.ApkUpdaterDialog;

import org.json.JSONObject;

public class ApkUpdater extends BaseUpdater implements IServiceResult {

	public ApkUpdater(Activity act) {
		this.act = act;
		// 60000 * 60 * 60 = 216,000,000 ms, which fits in an int. Because the countdown starts at
		// 5000, the first check runs on the sixth one-second pass of the worker.
		calismaPeriyodu = 60000 * 60 * 60;
		periyod = 5000;
	}

	@Override
	void process() {
		SoapInfo info = new SoapInfo("GetLastApiVervison_JSON");
		info.addParam("Token", AndroidHelper.getToken(act));
		info.addParam("DeviceCode", AndroidHelper.getDeviceId(act));
		new ConnectService(this).connectServiceSync(info, 0);

	}

	Activity act;

	@Override
	public void onResoult(Object object, Exception exception, int process) {
		if (exception == null) {
			try {
				JSONObject ob = new JSONObject(object.toString());
				final String currentVersion = getVersionName(act);
				final String nextVersion = ob.optString("AppVersionCode");
				// Any difference counts, not only a newer version. A null local version name also
				// never equals the server value, so it shows the dialog too.
				if (!nextVersion.equals(currentVersion)) {
					// A missing or non-numeric ApkSize makes parseInt throw, so the catch below
					// logs it and no dialog is shown.
					final int apkSize = Integer.parseInt(ob
							.optString("ApkSize"));
					// Clearing the flag before the dialog makes BackGroundWorker stop calling
					// process() on this updater.
					aktifMi = false;
					act.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							ApkUpdaterDialog dialog = new ApkUpdaterDialog(act,
									apkSize, currentVersion, nextVersion);
							dialog.show();
						}
					});

				}

			} catch (Exception e) {
				Log.e("ApkUpdater", object.toString(), e);
			}
		}

	}

	/**
	 * Returns null when the package manager cannot find this package.
	 */
	private String getVersionName(Activity act) {
		String versionName = null;
		try {
			PackageInfo packageInfo = act.getPackageManager().getPackageInfo(
					act.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

}
