/*
 * Holds each updater's period in ms, its live countdown and its active flag, which
 * BackGroundWorker reads and changes.
 */
package com.valratix.backgroundJobs;

public abstract class BaseUpdater {
	int calismaPeriyodu;
	int periyod;
	boolean aktifMi = true;
	abstract void process();

}
