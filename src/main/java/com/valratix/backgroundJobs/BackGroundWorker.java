/*
 * Runs on its own thread and wakes once a second to drive every updater in backgroundJobs. Each
 * pass takes 1000 ms off an active updater's countdown. When the countdown is already zero or
 * below, it resets the countdown to the updater's period and then runs process() on this same
 * thread.
 */
package com.valratix.backgroundJobs;

import android.util.Log;

import com.valratix.restoservismobile.MainActivity;

import java.util.Vector;

public class BackGroundWorker extends Thread {
	private Vector<BaseUpdater> backgroundJobs;

	public BackGroundWorker(MainActivity act) {
		this.act = act;
		backgroundJobs = new Vector<BaseUpdater>();

		backgroundJobs.add(new LayoutUpdater(act));
		backgroundJobs.add(new ContentUpdater(act));
		backgroundJobs.add(new ApkUpdater(act));
	}

	MainActivity act;

	@Override
	public void run() {

		while (true) {

			try {
				for (BaseUpdater updater : backgroundJobs) {
					if (updater.aktifMi) {
						if (updater.periyod > 0) {
							updater.periyod -= 1000;
						} else {
							// The countdown is reset before process() runs, so an updater that
							// throws still waits a full period before it is tried again.
							updater.periyod = updater.calismaPeriyodu;
							updater.process();
						}
					}

				}
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt, whether during the sleep or from a job, ends the thread for good.
				return;
			} catch (Exception e) {
				// Any other exception skips the rest of this pass and its sleep, and the loop then
				// starts again at once.
				Log.e("BackGroundWorker", "", e);
			}

		}
	}

}
