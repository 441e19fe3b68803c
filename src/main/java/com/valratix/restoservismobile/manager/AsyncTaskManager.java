/*
 * Abstract AsyncTask base that takes String arguments, returns nothing, and makes subclasses
 * supply the pre-, background and post-execution steps.
 */
package com.valratix.restoservismobile.manager;

import android.os.AsyncTask;

public abstract class AsyncTaskManager extends AsyncTask<String, Void, Void>{
	
	@Override
	protected abstract void onPreExecute();
	@Override
	protected abstract Void doInBackground(String... params);
	@Override
	protected abstract void onPostExecute(Void result);

}
