/*
 * Shows a loading dialog, does no background work, then posts FeatureTipRunnable with a 1000 ms
 * delay, and that runnable closes the dialog and shows a toast.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;

import com.belvenix.mywidgets.LoadingDialogs;

class FeatureTipTask extends AsyncTask<Object, Void, Void>
{
	final LiveActivity activity;
	Dialog dialog;
	
	FeatureTipTask(LiveActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		dialog = LoadingDialogs.createDialog(activity);
		dialog.show();
	}
	
	protected Void runInBackground(Object... params)
	{
		return null;
	}
	
	protected void scheduleFeatureTip(Void result)
	{
		// The Handler is created in onPostExecute, which runs on the main thread, so it binds to
		// the main looper and the runnable runs there.
		new Handler().postDelayed(new FeatureTipRunnable(this), 1000);
	}
	
	@Override
	protected Void doInBackground(Object... params)
	{
		return runInBackground(params);
	}
	
	@Override
	protected void onPostExecute(Void result)
	{
		scheduleFeatureTip(result);
	}

}
