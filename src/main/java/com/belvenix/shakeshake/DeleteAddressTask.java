/*
 * Asks the server to delete the mail address whose id is in the activity's mailId, under the
 * stored login id. A loading dialog covers the request. Afterwards mailId is cleared whatever the
 * reply; an "ok" status shows the server message and starts AddressLoadTask to reload the
 * addresses, and a "no" status only shows the message.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.DeleteAddressResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class DeleteAddressTask extends AsyncTask<Object, Void, Void>
{
	final AddressActivity activity;
	DeleteAddressResponse response;
	Dialog dialog;

	DeleteAddressTask(AddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		dialog = LoadingDialogs.createDialog(activity);
		dialog.show();

		response = new DeleteAddressResponse();
	}

	protected Void fetchDeleteAddress(Object... params)
	{
		String jsonStr = HttpApi.postEncryptedQuery("http://app-server.example/plugin.php?id=shake_plugin:api_auction_mail_addr", "uid=" + Integer.toString(AppPrefs.getLoginState(activity)) + "&source=yaoyiyao&op=del&mid="
				+ activity.mailId + "&time_str=" + Long.toString(System.currentTimeMillis()));
		HttpApi.fillObjectFromJson(response, jsonStr);
		return null;
	}

	protected void applyDeleteAddress(Void result)
	{
		dialog.dismiss();
		
		// Cleared before the status check, so a failed delete also drops the selected id.
		activity.mailId = null;
		
		if (response != null && "ok".equals(response.status))
		{
			ToastUtil.showToast(activity, response.message);

			new AddressLoadTask(activity).execute();

		}
		else if (response != null && "no".equals(response.status))
		{
			ToastUtil.showToast(activity, response.message);
		}

	}

	@Override
	protected Void doInBackground(Object... params)
	{
		return fetchDeleteAddress(params);
	}

	@Override
	protected void onPostExecute(Void result)
	{
		applyDeleteAddress(result);
	}

}
