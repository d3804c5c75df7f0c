/*
 * Shows a loading dialog as soon as it is constructed. When run, it calls checkUpdate on the given
 * UpdateManager and only then closes the dialog.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.content.Context;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.UpdateManager;

class DismissDialogRunnable implements Runnable {

	final SetupActivity activity;
	UpdateManager callback;
	Dialog dialog;
	
	public DismissDialogRunnable(SetupActivity activity, UpdateManager callback, Context context) {
		this.activity = activity;
		this.callback = callback;
		this.dialog = LoadingDialogs.createLoadingDialog(context);
		dialog.show();
	}

	@Override
	public void run() {
		callback.checkUpdate();
		dialog.dismiss();
	}

}
