/*
 * Fetches the shake-page ad in the background and shows it on the UI thread. onPreExecute replaces
 * the fragment's adResponse with an empty object, doInBackground fills it from the JSON reply, and
 * onPostExecute shows the image or the server message. AdClickListener reads the same object.
 */
package com.belvenix.myfragment;

import android.os.AsyncTask;
import android.view.View;

import com.belvenix.response.ShakeADResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class AdLoadTask extends AsyncTask<Object, Integer, Void> {

	final ShakeFragment fragment;
	
	AdLoadTask(ShakeFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * 获取广告数据
	 * @param params 不使用
	 * @return Void
	 */
	protected Void fetchAd(Object... params) {
		String result = HttpApi.postEncryptedQuery("http://app.example/plugin.php?id=cutv_shake:api_get_adsfig", "&source=yaoyiyao&position=yyjf&cflag="+AppPrefs.getCflag(fragment.activity)+"&time_str="+Long.toString(System.currentTimeMillis()));
		// The reply is parsed into the object created in onPreExecute, so that reset must run
		// before this method.
		HttpApi.fillObjectFromJson(fragment.adResponse, result);
		return null;
	}
	
	/**
	 * 显示广告
	 * @param v 不使用
	 */
	protected void showAd(Void v) {
		if (fragment.adResponse != null && "ok".equals(fragment.adResponse.status)) {
			// The image is shown and slid in with adAnim only when its URL is non-null and
			// non-empty; an "ok" reply without one leaves the view as it was.
			if (fragment.adResponse.data != null && fragment.adResponse.data.img != null && !"".equals(fragment.adResponse.data.img)) {
				fragment.imageLoader.showImage(fragment.adResponse.data.img, fragment.adView);
				fragment.adView.setVisibility(View.VISIBLE);
				fragment.adView.startAnimation(fragment.adAnim);
			}
		} else if (fragment.adResponse != null && "no".equals(fragment.adResponse.status)) {
			ToastUtil.showToast(fragment.activity, fragment.adResponse.message);
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.adResponse = new ShakeADResponse();
	}
	
	@Override
	protected Void doInBackground(Object... params) {
		return fetchAd(params);
	}
	
	@Override
	protected void onPostExecute(Void v) {
		showAd(v);
	}
	
}
