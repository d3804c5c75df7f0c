/*
 * Requests the shake score for the logged-in user and reports it in a toast. onPreExecute shows a
 * loading dialog, doInBackground posts the uid and flags and parses the reply into scoreResponse,
 * and onPostExecute dismisses the dialog, shows the result and turns shake detection back on. Each
 * step is skipped while the fragment is paused.
 */
package com.belvenix.myfragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.ShakeScoreResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class ScoreTask extends AsyncTask<Object, Integer, Void> {

	final ShakeFragment fragment;
	/**
	 * Null when the fetch was skipped, or when it failed before creating the object; applyScore
	 * then logs a timeout.
	 */
	ShakeScoreResponse scoreResponse;
	Dialog dialog;
	
	ScoreTask(ShakeFragment fragment) {
		this.fragment = fragment;
		dialog = null;
	}
	
	/**
	 * 获取摇积分页面的数据（status, add_score, total_score, message等字段）
	 * @param params 不使用
	 * @return Void 不使用
	 */
	protected Void fetchScore(Object... params) {
		if (!fragment.isPaused) {
			try {
				String result = HttpApi.postEncryptedQuery("http://api.example/shake.php?", "uid="+Integer.toString(AppPrefs.getLoginState(fragment.activity))+"&source=yaoyiyao&cflag="+AppPrefs.getCflag(fragment.activity)+"&time_str="+Long.toString(System.currentTimeMillis()));
				scoreResponse = new ShakeScoreResponse();
				HttpApi.fillObjectFromJson(scoreResponse, result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 显示积分总数
	 * @param v 不使用
	 */
	protected void applyScore(Void v) {
		if (!fragment.isPaused) {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (scoreResponse != null && scoreResponse.status != null && "ok".equals(scoreResponse.status)) {
				// A gain of zero gets an encouraging message without the total; any other value
				// also shows total_score.
				if (scoreResponse.add_score == 0) {
					ToastUtil.showToast(fragment.activity, "哎呀！摇得"+scoreResponse.add_score+"点积分，再接再厉！");
				} else {
					ToastUtil.showToast(fragment.activity, "恭喜！摇得"+scoreResponse.add_score+"点积分，继续加油！累计摇得积分"+scoreResponse.total_score);
				}
			} else if (scoreResponse != null && scoreResponse.status != null && "no".equals(scoreResponse.status)) {
				ToastUtil.showToast(fragment.activity, scoreResponse.message);
			} else {
				Log.i(fragment.TAG, "获取积分超时！");
			}
			// Stops any remaining vibration and re-registers the detector, closing the cycle that
			// ShakeListener began by unregistering it.
			fragment.vibrator.cancel(); //取消震动
			fragment.shaker.register();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!fragment.isPaused) { //fragment处于前台
			dialog = LoadingDialogs.create(fragment.activity);
			if (dialog != null) {
				dialog.show();
			}
		}
	}
		
	@Override
	protected Void doInBackground(Object... params) {
		
		return fetchScore(params);
	}
	
	@Override
	protected void onPostExecute(Void v) {
		applyScore(v);
	}


	
	
}
