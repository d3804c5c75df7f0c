/*
 * Posts a draw request for the saved channel and the logged-in user off the main thread, then
 * shows the server's message when the draw is refused. onPreExecute creates the response object on
 * the UI thread. The background step fills it from the JSON reply, and onPostExecute reads its
 * status.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.GuaResultResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class ScratchDrawTask extends AsyncTask<Object, Void, Void> {
	final ScratchActivity activity;
	GuaResultResponse result;

	ScratchDrawTask(ScratchActivity activity) {
		this.activity = activity;
	}

	protected Void requestDraw(Object...params) {
		// The draw number is one past the activity's scratchCount. For example, a count of 2 sends
		// draw=3.
		String request = "ChannelFlag=" + AppPrefs.getCflag(activity) + "&uid=" + Integer.toString(AppPrefs.getLoginState(activity)) + "&draw=" + (activity.scratchCount + 1);
		String url = "http://api.example/plugin.php?id=app_gua:app_gua_v1&action=draw";
		String json = HttpApi.postEncryptedQuery(url, request);
		HttpApi.fillObjectFromJson(result, json);
		return null;
	}
	
	protected void handleResult(Void result) {
        if (this.result == null || !"ok".equals(this.result.status)) {
        	// A refused draw carries a message from the server
        	if (this.result != null && "no".equals(this.result.status)) {
        		ToastUtil.showToast(activity, this.result.message);
        	}
        }
	}
	
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        result = new GuaResultResponse();
    }

	@Override
	protected Void doInBackground(Object... params) {
		return requestDraw(params);
	}

	protected void onPostExecute(Void result) {
		handleResult(result);
	}

}
