/*
 * Posts the activity's user name and password, with the cflag and a timestamp, to the login
 * endpoint while a loading dialog is shown. An "ok" reply that carries data saves the uid, user
 * name, mobile and, if present, the nickname through AppPrefs, then closes the login screen with a
 * slide transition. A "no" reply shows the server message and plays the shake animation on the
 * login button. Any other reply only dismisses the dialog.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.LoginResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class LoginTask extends AsyncTask<Object, String, Void>
{
	final LoginActivity activity;
	Dialog dialog;
	LoginResponse response;

	LoginTask(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		dialog = LoadingDialogs.createDialog(activity);
		dialog.show();
	}

	protected Void fetchLogin(Object... params)
	{
		// Created in the background step; applyLogin reads it after doInBackground returns.
		response = new LoginResponse();
		String jsonStr = HttpApi.postEncryptedQuery("http://app-server.example/uc_yaoyiyao/synchronous.php?action=verification_new2", "username=" + activity.userName + "&password=" + activity.password + "&cflag="
				+ AppPrefs.getCflag(activity) + "&time_str=" + Long.toString(System.currentTimeMillis()));
		HttpApi.fillObjectFromJson(response, jsonStr);
		return null;
	}

	protected void applyLogin(Void result)
	{
		dialog.dismiss();
		if (response != null && "ok".equals(response.status))
		{
			// An "ok" reply without data leaves the screen open and shows no message.
			if(response.data != null)
			{
				ToastUtil.showToast(activity, R.string.login_suc);

				// Integer.valueOf parses the uid string, so a non-numeric uid throws
				// NumberFormatException here on the UI thread.
				AppPrefs.setLoginState(activity, Integer.valueOf(response.data.uid));
				AppPrefs.setUserName(activity, response.data.username);
				AppPrefs.setUserMobile(activity, response.data.mobile);
				// The nickname is only overwritten when the server sends one, so an earlier stored
				// nickname otherwise stays.
				if (response.data.nickname != null)
				{
					AppPrefs.setNickName(activity, response.data.nickname);
				}

				activity.finish();
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			}
		}
		else if (response != null && "no".equals(response.status))
		{
			ToastUtil.showToast(activity, response.message);
			// 失败，摇晃登录按钮
			Animation myAnim = AnimationUtils.loadAnimation(activity, R.anim.shake);
			activity.loginButton.startAnimation(myAnim);
		}

	}

	@Override
	protected Void doInBackground(Object... params)
	{
		return fetchLogin(params);
	}

	@Override
	protected void onPostExecute(Void result)
	{
		applyLogin(result);
	}

}
