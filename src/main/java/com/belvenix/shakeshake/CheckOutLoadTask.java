/*
 * Fetches the checkout task list for the current user, rebuilds the activity's list from scratch,
 * and ends a pull-to-refresh. onPreExecute shows a dialog and puts an empty checkOutResponse on
 * the activity, and the background step posts the encrypted query and fills that object.
 * onPostExecute dismisses the dialog, clears isLoading and the refresh spinner, and on "ok"
 * creates a new list, image loader and AdTaskAdapter before adding the returned items. Unlike
 * CheckOutTask, it builds these objects itself instead of calling initTaskList, and it stops the
 * refresh indicator.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.belvenix.response.ADShakeCheckOutResponse;
import com.belvenix.response.ADShakeTaskListResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

class CheckOutLoadTask extends AsyncTask<Object, Integer, Void> {
	Dialog progressDialog;
	final AdvertisementShakeActivity activity;
	
	CheckOutLoadTask(AdvertisementShakeActivity adverShakeAct) {
		activity = adverShakeAct;
	}
	
	protected Void requestCheckOut(Object... params) {
		// uid is the login state value and time_str is the current epoch milliseconds, so the
		// query text differs on every request.
		String query = "cflag=" + AppPrefs.getCflag(activity) + "&source="
				+ "yaoyiyao" + "&uid="
				+ Integer.toString(AppPrefs.getLoginState(activity)) + "&time_str=" + Long.toString(System.currentTimeMillis());
		String jString = HttpApi.postEncryptedQuery("http://shake.example/hd/api.php/shakegg/checkout", query);
		HttpApi.fillObjectFromJson(activity.checkOutResponse,
				jString);
		return null;
	}
	
	protected void showCheckOutResult(Void result) {
		progressDialog.dismiss();
		activity.isLoading = false;
		// The spinner stops whatever the reply was, so a failed refresh does not leave it turning.
		activity.refreshLayout.setRefreshing(false);
		if (activity.checkOutResponse != null
				&& "ok".equals(activity.checkOutResponse.status)) {
			// The new adapter is attached before any items are added; notifyDataSetChanged after
			// the addAll then redraws with the full list.
			activity.taskList = new ArrayList<ADShakeTaskListResponse>();
			activity.imageLoader = new ImageLoader();
			activity.taskAdapter = new AdTaskAdapter(activity);
			activity.taskListView.setAdapter(activity.taskAdapter);

			// data.list is an array, and Arrays.asList wraps it so addAll can copy its elements
			// into taskList.
			activity.taskList.addAll(Arrays.asList(activity.checkOutResponse.data.list));
			activity.taskAdapter.notifyDataSetChanged();
			// An empty task_name leaves the title and its layout untouched; otherwise the title is
			// centred between the left and right buttons.
			if (!"".equals(activity.checkOutResponse.data.task_name)) {
				activity.titleView.setText(activity.checkOutResponse.data.task_name);
				RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) activity.titleView
						.getLayoutParams();
				cParams.addRule(RelativeLayout.LEFT_OF,
						R.id.buttonright);
				cParams.addRule(RelativeLayout.RIGHT_OF,
						R.id.buttonleft);
				activity.titleView.setLayoutParams(cParams);
				activity.titleView.setGravity(Gravity.CENTER);
			}
		} else if (activity.checkOutResponse != null
				&& "no".equals(activity.checkOutResponse
						.status)) {
			// A "no" status shows the server's message, and any other status gives no feedback.
			ToastUtil.showToast(activity,
					activity.checkOutResponse.message);
		}
	}
	

	@Override
	protected Void doInBackground(Object... params) {
		return requestCheckOut(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showCheckOutResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
		activity.checkOutResponse = new ADShakeCheckOutResponse();
	}
	
	
}
