/*
 * Takes a user name and password from the broadcast intent's extras, stores them on the activity,
 * shows them in the login form and starts LoginTask.
 */
package com.belvenix.shakeshake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginReceiver extends BroadcastReceiver
{

	final LoginActivity activity;

	LoginReceiver(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent != null)
		{
			activity.userName = intent.getExtras().getString("username");
			activity.userNameEdit.setText(activity.userName);
			activity.password = intent.getExtras().getString("pwd");
			activity.passwordEdit.setText(activity.password);

			// LoginTask reads userName and password from the activity, so both must be set before
			// it is started.
			new LoginTask(activity).execute();

		}
	}
}
