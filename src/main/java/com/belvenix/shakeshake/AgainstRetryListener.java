/*
 * Dialog button handler that starts the anti-fraud report upload again; unlike the draft handlers,
 * it does not dismiss the dialog itself.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class AgainstRetryListener implements DialogInterface.OnClickListener {
	
	final AgainstSwindleActivity_V1 activity;
	
	AgainstRetryListener(AgainstSwindleActivity_V1 activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface arg0, int arg1) {
		activity.retryUpload();
	}
	
}
