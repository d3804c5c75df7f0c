/*
 * Pull-to-refresh form of the checkout request: sends the same parameters as CheckOutTask2 to the
 * same endpoint and fills the activity's checkOutResponse. After the reply it dismisses the
 * dialog, clears submitting and stops the swipe-refresh spinner. On "ok" it builds a new prize
 * list, image loader and PrizeAdapter, attaches the adapter to the list view and fills the list
 * from prize_list. On "no" it only shows the server message.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.LiveShakeCheckOutResponse;
import com.belvenix.response.LiveShakePresentData;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

class RefreshCheckOutTask extends AsyncTask<Object, Void, Void>
{
	Dialog dialog;
	final LiveShakeActivity activity;

	RefreshCheckOutTask(LiveShakeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		dialog = LoadingDialogs.createDialog(activity);
		dialog.show();

		activity.checkOutResponse = new LiveShakeCheckOutResponse();
	}

	protected Void fetchRefreshCheckOut(Object... params)
	{
		String jsonStr = HttpApi.postEncryptedQuery("http://app-server.example/hd/api.php/shake/checkout", "cflag=" + AppPrefs.getCflag(activity) + "&source=yaoyiyao&uid="
				+ Integer.toString(AppPrefs.getLoginState(activity)) + "&time_str=" + Long.toString(System.currentTimeMillis()) + "&cipher=" + activity.luckyNumber);
		HttpApi.fillObjectFromJson(activity.checkOutResponse, jsonStr);

		return null;
	}

	protected void applyRefreshCheckOut(Void result)
	{
		dialog.dismiss();
		activity.submitting = false;
		// Stopped before the status check, so the spinner ends whatever the reply.
		activity.swipeRefresh.setRefreshing(false);

		if (activity.checkOutResponse != null && "ok".equals(activity.checkOutResponse.status))
		{

			// The new list, loader and adapter replace the old ones, so prizes from before the
			// refresh are dropped rather than kept alongside the new ones.
			activity.shakeList = new ArrayList<LiveShakePresentData>();
			activity.utils = new ImageLoader();
			activity.shakeAdapter = new PrizeAdapter(activity);
			activity.shakeListView.setAdapter(activity.shakeAdapter);

			activity.shakeList.addAll(Arrays.asList(activity.checkOutResponse.data.prize_list));
			activity.shakeAdapter.notifyDataSetChanged();
		}
		else if (activity.checkOutResponse != null && "no".equals(activity.checkOutResponse.status))
		{
			ToastUtil.showToast(activity, activity.checkOutResponse.message);
		}

	}

	@Override
	protected Void doInBackground(Object... params)
	{
		return fetchRefreshCheckOut(params);
	}

	@Override
	protected void onPostExecute(Void result)
	{
		applyRefreshCheckOut(result);
	}
}
