/*
 * Last delayed step of the shake sequence. Unless the activity is paused, a user whose stored
 * login state is above zero gets a ShakeTask that submits the shake, and anyone else sees a toast
 * and is sent to LoginActivity with a slide transition.
 */
package com.belvenix.shakeshake;

import android.content.Intent;

import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

class LoginCheckRunnable2 implements Runnable
{
	final ShakeRunnable parent;

	LoginCheckRunnable2(ShakeRunnable parent)
	{
		this.parent = parent;
	}

	@Override
	public void run()
	{
		if (parent.callback.activity.paused)
		{
			// When the activity is paused, nothing runs, so no request or screen change starts.
			return;
		}

		if (AppPrefs.getLoginState(parent.callback.activity) > 0)
		{
			new ShakeTask(parent.callback.activity).execute();
		}
		else
		{
			ToastUtil.showToast(parent.callback.activity, "请先登录才能参与摇积分！");

			Intent intent = new Intent(parent.callback.activity, LoginActivity.class);
			parent.callback.activity.startActivity(intent);
			parent.callback.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}

	}
}
