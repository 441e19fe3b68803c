/*
 * Non-cancelable dialog that downloads a new APK for this device into the external Download folder
 * and shows the old and new version numbers with a progress bar. The download runs on its own
 * thread and posts progress to the UI thread after each chunk. When the file is complete, its
 * signature and package name are checked against the installed app. A match finishes the activity
 * and opens the system installer; a mismatch or an IOException logs, and the dialog is dismissed.
 * The activity's current-fragment tag is set to "APKUpdate" while the dialog is shown and restored
 * in onStop.
 */
package com.valratix.restoservismobile.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valratix.restoservismobile.MainActivity;
import com.valratix.restoservismobile.R;
import com.valratix.restoservismobile.helper.AndroidHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

public class ApkUpdaterDialog extends AlertDialog {

	String yol = "";//URL address of Apk-file 
	ProgressBar progress;
	TextView lblOldVersion, lblNewVersion, lblTotalSize, lblDownloaded;
	File folder;
	Activity ac;
	int toplamApkBoyutu;
	String currentVersion;
	String nextVersion;
	String previousFragment;
	
	/**
	 * toplamApkBoyutu is the expected APK size in bytes, used for the KB label and the percentage.
	 */
	public ApkUpdaterDialog(Activity context, int toplamApkBoyutu, String currentVersion, String nextVersion) {
		super(context);
		this.ac=context;
		this.toplamApkBoyutu = toplamApkBoyutu;
		this.currentVersion = currentVersion;
		this.nextVersion = nextVersion;
		setCancelable(false);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_apk_updater);
		// The previous tag is saved before it is overwritten so that onStop can put it back.
		previousFragment = ((MainActivity)ac).getCurrentFragment();
		((MainActivity)ac).setCurrentFragment("APKUpdate");
		lblOldVersion = (TextView)findViewById(R.id.lblOldVersion);
		lblNewVersion = (TextView)findViewById(R.id.lblNewVersion);
		lblTotalSize = (TextView)findViewById(R.id.lblTotalSize);
		lblDownloaded = (TextView)findViewById(R.id.lblDownloadedSize);
		progress = (ProgressBar) findViewById(R.id.progressBar1);
		// Integer division, e.g. 2,500,000 bytes shows "2441 KB".
		lblTotalSize.setText(toplamApkBoyutu/1024+" KB");
		lblDownloaded.setText("0 KB");
		
		lblOldVersion.setText("Mevcut Versiyon No : "+currentVersion);
		lblNewVersion.setText("Yeni Versiyon No : "+nextVersion);
		
		yol = "http://api.downloads.example/download.ashx?code="+AndroidHelper.getDeviceId(ac);
		folder = new File(Environment.getExternalStorageDirectory() + "/Download");
		
		// Android does not allow network I/O on the main thread, so the download runs on a plain
		// Thread.
		Thread t = new Thread() {

			public void run() {
				update(yol);
			}
		};
		t.start();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// A closed dialog gives the screen under it back, so the table refresh goes on.
		((MainActivity)ac).setCurrentFragment(previousFragment);
	}

	private void update(String apkurl) {
		try {
			URL url = new URL(apkurl);
			InputStream in = url.openStream();
			File outputFile = new File(folder ,"RestoServis.apk" );
			FileOutputStream fos = new FileOutputStream(outputFile);
			long total = 0;
			byte[] buff = new byte[1024];
			// Copies in 1 KB chunks until read returns -1 at end of stream, updating the running
			// byte total after each write.
			while (true) {
				int br = in.read(buff);
				if (br == -1)
					break;
				fos.write(buff, 0, br);
				total += br;
				increaseProgress(total);

			}
			fos.close();
			in.close();
			// The file is checked only after both streams are closed; on a mismatch it is deleted
			// so it cannot be installed.
			if (!hasSameSignatures(outputFile)) {
				Log.e("Update System", "Update error!\nPackage signature does not match the installed application.");
				outputFile.delete();
				dismiss();
				return;
			}
			// The activity is finished and its values reset before the installer intent starts.
			ac.finish();
			((MainActivity)ac).resetAllValuesAfterNewAPK();
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.fromFile(outputFile),
					"application/vnd.android.package-archive");
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ac.startActivity(i);
		} catch (IOException e) {
			Log.e("Update System", "Update error!\n" + e.getMessage());
			dismiss();

		}
	}
	
	/**
	 * True only if the archive parses, carries at least one signature, has the same package name
	 * as this app, and its signature array equals the installed one element by element and in
	 * order; a NameNotFoundException gives false.
	 */
	private boolean hasSameSignatures(File apk) {
		PackageManager pm = ac.getPackageManager();
		PackageInfo downloaded = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		try {
			PackageInfo installed = pm.getPackageInfo(ac.getPackageName(), PackageManager.GET_SIGNATURES);
			return downloaded != null && downloaded.signatures != null && downloaded.signatures.length > 0
					&& installed.signatures != null
					&& ac.getPackageName().equals(downloaded.packageName)
					&& Arrays.equals(downloaded.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	private void increaseProgress(final long total){
		ac.runOnUiThread(new Runnable() {

			
			public void run() {
				// Percentage of the expected size, e.g. 512,000 of 1,024,000 bytes gives 50.
				int prog = (int)(((double)total/toplamApkBoyutu)*100);
				progress.setProgress(prog);
				lblDownloaded.setText((total/1024)+" KB");
			}
		});
	}

}
