/*
 * Sends the stored login id, cflag, a timestamp and the activity's lucky number to the shake
 * checkout endpoint, then fills the activity's shared checkOutResponse from the JSON reply. A
 * loading dialog is shown in onPreExecute and dismissed once the reply is applied on the UI
 * thread. On an "ok" status it fades out the message box, resets the activity's components,
 * appends the returned prizes to the prize list and centres the title between the left and right
 * buttons. On "no" it shows the server message and plays the shake animation on the close button.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.LiveShakeCheckOutResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class CheckOutTask2 extends AsyncTask<Object, Void, Void>
{
	Dialog dialog;
	final LiveShakeActivity activity;

	CheckOutTask2(LiveShakeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		dialog = LoadingDialogs.createDialog(activity);
		dialog.show();

		// A fresh response object is created on the UI thread before the request; fetchCheckOut
		// then fills it in the background.
		activity.checkOutResponse = new LiveShakeCheckOutResponse();
	}

	protected Void fetchCheckOut(Object... params)
	{
		String jsonStr = HttpApi.postEncryptedQuery("http://app-server.example/hd/api.php/shake/checkout", "cflag=" + AppPrefs.getCflag(activity) + "&source=yaoyiyao&uid="
				+ Integer.toString(AppPrefs.getLoginState(activity)) + "&time_str=" + Long.toString(System.currentTimeMillis()) + "&cipher=" + activity.luckyNumber);
		HttpApi.fillObjectFromJson(activity.checkOutResponse, jsonStr);

		return null;
	}

	protected void applyCheckOut(Void result)
	{
		dialog.dismiss();
		// Cleared before the status check, so it is reset whatever the reply.
		activity.submitting = false;

		if (activity.checkOutResponse != null && "ok".equals(activity.checkOutResponse.status))
		{
			activity.msgBoxLayout.startAnimation(activity.fadeOutAnimation);

			// 重置各种组件
			activity.initComponents();

			// The adapter reads shakeList directly, so the notify call on the next line is what
			// makes the ListView redraw with the new prizes.
			activity.shakeList.addAll(Arrays.asList(activity.checkOutResponse.data.prize_list));
			activity.shakeAdapter.notifyDataSetChanged();

			activity.titleTextView.setText(activity.checkOutResponse.data.task_name);

			// The rules are added to the title's existing layout params and the params are set
			// back, which asks for a new layout with the title constrained between the two
			// buttons.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.titleTextView.getLayoutParams();
			params.addRule(RelativeLayout.LEFT_OF, R.id.buttonright);
			params.addRule(RelativeLayout.RIGHT_OF, R.id.buttonleft);
			activity.titleTextView.setLayoutParams(params);

			activity.titleTextView.setGravity(Gravity.CENTER);
		}
		else if (activity.checkOutResponse != null && "no".equals(activity.checkOutResponse.status))
		{
			ToastUtil.showToast(activity, activity.checkOutResponse.message);
			Animation myAnim = AnimationUtils.loadAnimation(activity, R.anim.shake);
			activity.closeButton.startAnimation(myAnim);
		}

	}

	@Override
	protected Void doInBackground(Object... params)
	{
		return fetchCheckOut(params);
	}

	@Override
	protected void onPostExecute(Void result)
	{
		applyCheckOut(result);
	}
}
