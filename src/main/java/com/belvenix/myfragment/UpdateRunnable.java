/*
 * Runs UpdateManager.checkUpdate off the UI thread. The constructor, called from SetupFragment's
 * click handler, shows a loading dialog, and run dismisses it once the check returns.
 */
package com.belvenix.myfragment;

import android.app.Dialog;
import android.content.Context;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.UpdateManager;

class UpdateRunnable implements Runnable {
	UpdateManager updateChecker;
	Dialog d;

	final SetupFragment owner;

	public UpdateRunnable(SetupFragment owner, UpdateManager updateChecker,
			Context c) {
		this.owner = owner;
		this.updateChecker = updateChecker;
		d = LoadingDialogs
				.create(c);
		d.show();
	}

	@Override
	public void run() {
		updateChecker.checkUpdate();
		d.dismiss();
	}

}
