/*
 * Loads coupons for the map screen in the background and redraws the map markers when the list
 * arrives. onPreExecute shows a loading dialog and installs an empty response. doInBackground
 * fills that response from an encrypted POST built from the map's current location and the chosen
 * range. onPostExecute hides the dialog and then either refreshes the markers or toasts the server
 * message. MarkerClickListener later reads the same activity.response by marker index.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.baidu.mapapi.map.MyLocationData;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.CouponListResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class CouponLoadTask extends AsyncTask<Object, Void, Void> {
	
	Dialog waitDialog = null;
	final MyLocationActivity activity;

	CouponLoadTask(MyLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... arg0) {
		// The location is read without a null check, so the map must already hold location data
		// before this task runs.
		MyLocationData loc = activity.baiduMap.getLocationData();
		// nearView's tag is a 1-based range choice, so a tag of 1 selects rangeLabels[0] and a tag
		// of 3 selects rangeLabels[2].
		String result = HttpApi.postEncryptedQuery("http://yao.belvenix.com/plugin.php?id=cutv_shake:api_get_coupons", "&action=list&cflag=" + AppPrefs.getCflag(activity) + "&page=1&cid=" + activity.extraValue + "&cate=map&longitude=" + loc.longitude + "&latitude=" + loc.latitude + "&raidus=" + activity.rangeLabels[((Integer)activity.nearView.getTag()).intValue() - 1]);
		HttpApi.fillObjectFromJson(activity.response, result);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (waitDialog != null)
			waitDialog.dismiss();
		if (activity.response != null && "ok".equals(activity.response.status)) {
			if (activity.response.data != null) {
				activity.refreshMarkers();
			}
		}
		else if (activity.response != null && "no".equals(activity.response.status)) {
			ToastUtil.showToast(activity, activity.response.message);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		waitDialog = LoadingDialogs.createLoadingDialog(activity);
		waitDialog.show();
		// The fresh object is created on the UI thread before the fill. If the reply cannot be
		// parsed, status stays unset and onPostExecute takes neither branch.
		activity.response = new CouponListResponse();
	}

}
