/*
 * Handles the cancel button of the upload progress dialog: it cancels the sign-up task,
 * interrupting it if it is running, and closes the dialog.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

	class CancelSignUpListener
	    implements android.content.DialogInterface.OnClickListener
	{

		final SignUpTask task;

		
		public void onClick(DialogInterface dialoginterface, int i)
		{
			task.cancel(true);
			task.progressDialog.dismiss();
		}

		CancelSignUpListener(SignUpTask paramSignUpTask)
		{
			task = paramSignUpTask;
		}
	}
