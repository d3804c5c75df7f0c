/*
 * Submits a shake for the stored login id, with the lucky number, and shows the server message.
 * Each stage returns early when the activity is paused, which means no dialog, no request and no
 * UI update. After a reply it dismisses the dialog, shows a toast for "ok" or "no" and logs a
 * timeout for anything else. It then cancels vibration and registers the shake detector again.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.LiveShakeResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class ShakeTask extends AsyncTask<Object, Void, Void>
{
	final LiveShakeActivity activity;
	Dialog dialog = null;
	LiveShakeResponse response;

	ShakeTask(LiveShakeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		if(activity.paused)
		{
			return;
		}else
		{
			dialog = LoadingDialogs.createDialog(activity);
			if (dialog != null)
			{
				dialog.show();
			}
		}
		
	}

	protected Void fetchShake(Object... params)
	{
		if(activity.paused)
		{
			return null;
		}
		// Any exception is caught and printed, which leaves response null or without a status, and
		// applyShake then takes the timeout branch.
		try
		{
			String jsonStr = HttpApi.postEncryptedQuery("http://app-server.example/hd/api.php/shake", "uid=" + String.valueOf(AppPrefs.getLoginState(activity))
					+ "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&time_str=" + Long.toString(System.currentTimeMillis()) + "&cipher=" + activity.luckyNumber);
			response = new LiveShakeResponse();
			HttpApi.fillObjectFromJson(response, jsonStr);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	protected void applyShake(Void result)
	{
		if(activity.paused)
		{
			return;
		}
		if (dialog != null)
		{
			dialog.dismiss();
		}

		if (response != null && response.status != null && "ok".equals(response.status))
		{
			ToastUtil.showToast(activity, response.message);

		}
		else if (response != null && response.status != null && "no".equals(response.status))
		{
			ToastUtil.showToast(activity, response.message);
		}
		else
		{
			Log.i("LiveShakeActivity", "获取积分超时！");
		}

		// Runs after every handled reply, so the detector that ShakeCallback unregistered is
		// registered again even when the request fails.
		activity.vibrator.cancel();
		activity.shakeDetector.register();
	}

	@Override
	protected Void doInBackground(Object... params)
	{
		return fetchShake(params);
	}

	@Override
	protected void onPostExecute(Void result)
	{
		applyShake(result);
	}
}
