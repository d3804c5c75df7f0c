/*
 * Loads the logged-in user's mailing addresses into an AddressActivity. A fresh AddressResponse is
 * placed on the activity before the request, so the background post can fill it in place.
 * onPostExecute then shows either the address list (with a new adapter and the activity's click
 * listener) or the empty view, and fades in the content layout. If the status is not "ok", it
 * toasts an error instead.
 */
package com.belvenix.shakeshake;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.AddressResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class AddressLoadTask extends AsyncTask<Object, Void, Void> {
	Dialog progressDialog;
	final AddressActivity activity;
	
	AddressLoadTask(AddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = LoadingDialogs.createDialog(activity);
        progressDialog.show();
        // Replaced on each run so no data from an earlier load carries into this one.
        activity.addressResponse = new AddressResponse();
    }
	
	@Override
    protected Void doInBackground(Object... params) {
		String result = HttpApi.postEncryptedQuery("http://api.shake.example/plugin.php?id=cutv_shake:api_auction_mail_addr", "uid=" + Integer.toString(AppPrefs.getLoginState(activity)) + "&source=yaoyiyao&op=get&time_str="+Long.toString(System.currentTimeMillis()));
		HttpApi.fillObjectFromJson(activity.addressResponse, result);
        return null;
    }

	@SuppressLint("NewApi")
    @Override
	protected void onPostExecute(Void result) {
		if (progressDialog != null) progressDialog.dismiss();
		if (activity.addressResponse != null && "ok".equals(activity.addressResponse.status)) {
			// A null or empty data array counts as no addresses: the list is hidden but keeps
			// whatever adapter it already had.
			if (activity.addressResponse.data == null || (activity.addressResponse.data != null && activity.addressResponse.data.length == 0)) {
				activity.addressListView.setVisibility(View.INVISIBLE);
				activity.emptyView.setVisibility(View.VISIBLE);
			}else{
				activity.addressAdapter = new AddressListAdapter(activity);
				activity.addressListView.setAdapter(activity.addressAdapter);
				activity.addressListView.setOnItemClickListener(activity.addressItemClickListener);
				activity.addressListView.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.INVISIBLE);
			}
			// Reached by both outcomes of an "ok" reply, swapping the loading view for the
			// content. On failure the loading view stays and only the toast appears.
			activity.loadingView.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.contentLayout.startAnimation(activity.showAnimation);
		} else {
			ToastUtil.showToast(activity, "获取地址信息异常！");
		}
		
	}
}
