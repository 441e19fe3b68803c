/*
 * Robolectric tests of ApkUpdater against the back-office stub: a newer APK that downloads but
 * fails the signature check, a download that fails, and a check that finds the same version. The
 * first two wait for the dialog the background worker opens, and all check that no further
 * activity was started or no dialog shown.
 */
package com.valratix.backgroundJobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import com.valratix.restoservismobile.AppTestBase;
import com.valratix.restoservismobile.R;
import com.valratix.restoservismobile.helper.AndroidHelper;
import com.valratix.restoservismobile.view.ApkUpdaterDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ApkUpdaterTest extends AppTestBase {

	@Test
	public void anotherVersionIsDownloadedAndAnApkWithoutTheAppsSignatureIsDeleted() throws Exception {
		// The app's own aapt build, unsigned: the platform reports no signatures for it.
		File offered = new File("target/aapt/restoservismobile.apk");
		// Queues version 1.1 with the local unsigned APK's absolute path as the file to fetch.
		server.admin("{\"AppVersionCode\":\"1.1\",\"ApkFile\":\"" + offered.getAbsolutePath() + "\"}");
		File downloads = new File(Environment.getExternalStorageDirectory(), "Download");
		downloads.mkdirs();
		File apk = new File(downloads, "RestoServis.apk");
		startApp();

		// The background worker's check opens the dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ApkUpdaterDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Mevcut Versiyon No : 1.0", text(dialog.getWindow().getDecorView(), R.id.lblOldVersion));
		assertEquals("Yeni Versiyon No : 1.1", text(dialog.getWindow().getDecorView(), R.id.lblNewVersion));
		// Sizes show in whole KB by integer division, e.g. 3,500,000 bytes shows as 3417 KB.
		assertEquals(offered.length() / 1024 + " KB", text(dialog.getWindow().getDecorView(), R.id.lblTotalSize));

		// Downloaded whole from the stub, then refused by the signature check.
		waitFor(() -> (offered.length() / 1024 + " KB").equals(text(dialog.getWindow().getDecorView(), R.id.lblDownloadedSize))
				&& !apk.exists() && !dialog.isShowing());
		assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.progressBar1)).getProgress());
		// No install activity starts, the activity stays and the stored token is still set, so
		// stored values were not cleared.
		assertNull(shadowOf(act).getNextStartedActivity());
		assertFalse(act.isFinishing());
		assertNotNull(AndroidHelper.getToken(act));
	}

	@Test
	public void aFailedDownloadClosesTheDialog() throws Exception {
		server.admin("{\"AppVersionCode\":\"1.1\",\"ApkFile\":\"yok.apk\"}");
		startApp();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ApkUpdaterDialog);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The failed download leaves the app on the login screen.
		assertEquals("Login", act.getCurrentFragment());
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void theSameVersionOffersNoUpdate() {
		startApp();
		// Called directly with no newer version queued; afterwards no update dialog is shown and
		// aktifMi is still true.
		ApkUpdater updater = new ApkUpdater(act);
		updater.process();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog() instanceof ApkUpdaterDialog);
		assertTrue(updater.aktifMi);
	}
}
