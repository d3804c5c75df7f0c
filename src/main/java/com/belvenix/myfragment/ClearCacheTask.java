/*
 * Clears the image cache off the UI thread for SetupFragment. A loading dialog blocks the screen
 * from onPreExecute until onPostExecute dismisses it. onPostExecute also resets the fragment's
 * cleaning flag, so a later clean can start, and shows a toast.
 */
package com.belvenix.myfragment;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.ToastUtil;

class ClearCacheTask extends AsyncTask<Object, Object, Void> {

	final SetupFragment setupFragment;
	Dialog blockDialog = null;

	ClearCacheTask(SetupFragment setupFragment) {
		this.setupFragment = setupFragment;
	}

	protected Void clearCache(Object... params) {
		ToastUtil.clearCache("image");
		return null;
	};

	@Override
	protected Void doInBackground(Object... params) {
		return clearCache(params);
	}

	protected void onCacheCleared(Void result) {
		setupFragment.cleaning = false;
		blockDialog.dismiss();
		ToastUtil.showToast(setupFragment.activity, "缓存已清空！");
	}

	@Override
	protected void onPostExecute(Void result) {
		onCacheCleared(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Created here on the UI thread before the work starts, so onCacheCleared has a dialog to
		// dismiss.
		blockDialog = LoadingDialogs.create(setupFragment.activity);
		blockDialog.show();
	}
}
