/*
 * Loads scratch-card info for the logged-in user into the activity's guaInfo, fills the prize
 * labels and the scratch result text, then slides the scratch panel in with a bounce. A loading
 * dialog stays up from onPreExecute to onPostExecute. The request goes through postEncryptedQuery,
 * and its reply is decrypted before being parsed into guaInfo.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

import com.belvenix.crypto.Encryptor;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.GuaInfoResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class LoadScratchInfoTask extends AsyncTask<Object, Void, Void> {
	final ScratchActivity activity;
	Dialog progressDialog;

	LoadScratchInfoTask(ScratchActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = LoadingDialogs.createLoadingDialog(activity);
		progressDialog.show();
		
		// Replaced on every run, so fields from an earlier load don't survive into this one.
		activity.guaInfo=new GuaInfoResponse();
	}

	@Override
	protected Void doInBackground(Object... params) {
		// The login state value from AppPrefs is sent as uid, and the channel flag as ChannelFlag.
		String json=HttpApi.postEncryptedQuery("http://api.example/plugin.php?id=cutv_gua:cutv_gua_v1&action=info", "ChannelFlag="+AppPrefs.getCflag(activity)+"&uid="+Integer.toString(AppPrefs.getLoginState(activity)));
		
		try {
			Encryptor enc = new Encryptor("ENCRYPTION_KEY_PLACEHOLDER");
			json=enc.decrypt(json);
		} catch (Exception e) {
			e.printStackTrace();
			// On a decryption failure the parser is given null, and whatever guaInfo then holds
			// decides which branch below runs.
			json=null;
		}
		
		Log.i("ScratchActivity", " ---json == "+json);
		
		HttpApi.fillObjectFromJson(activity.guaInfo, json);
		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
		progressDialog.dismiss();
		
		if (activity.guaInfo != null
				&& "ok".equals(activity.guaInfo.status)) {
			if (activity.guaInfo.data != null) {
				activity.countView.setText(activity.guaInfo.data.content);
				activity.firstPresentView.setText(activity.guaInfo.data.first.name);
				activity.secondPresentView.setText(activity.guaInfo.data.second.name);
				activity.thirdPresentView.setText(activity.guaInfo.data.third.name);
				// draw counts from 1 while prizeNames counts from 0, so draw 1 gives index 0 and
				// draw 4 gives index 3.
				activity.scratchCount=activity.guaInfo.data.draw-1;
				// Only indexes 0 to 3 show the scratch text; any other draw leaves it hidden.
				// Index 3 is the one ScratchCallback reports without a win, and it alone gets
				// black text.
				if(activity.scratchCount>=0&&activity.scratchCount<=3){
					if(activity.scratchCount==3){
						activity.scratchView.setTextColor(Color.BLACK);
					}
					activity.scratchView.setText(activity.prizeNames[activity.scratchCount]);
					activity.scratchView.setVisibility(View.VISIBLE);
				}
				
			}
			
		} else if (activity.guaInfo != null
				&& "no".equals(activity.guaInfo.status)) {
			// With status no, the message is shown and the prize labels are still filled, but
			// scratchCount and the scratch text are left unchanged.
			ToastUtil.showToast(activity, activity.guaInfo.message);
			if (activity.guaInfo.data != null) {
				activity.countView.setText(activity.guaInfo.data.content);
				activity.firstPresentView.setText(activity.guaInfo.data.first.name);
				activity.secondPresentView.setText(activity.guaInfo.data.second.name);
				activity.thirdPresentView.setText(activity.guaInfo.data.third.name);
			}
		}
		
		// The panel is shown whatever the status, even when nothing above matched.
		activity.scratchLayout.setVisibility(View.VISIBLE);
				
		// Y moves from -1 times the panel's own height to 0, so it drops in from just above its
		// place over 1000 ms with a bounce.
		TranslateAnimation slideAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,-1f,Animation.RELATIVE_TO_SELF,0f);
		slideAnimation.setInterpolator(new BounceInterpolator());
		slideAnimation.setDuration(1000);
		activity.scratchLayout.startAnimation(slideAnimation);
	}

	
}
