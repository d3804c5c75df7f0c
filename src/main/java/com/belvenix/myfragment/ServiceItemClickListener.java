/*
 * Opens the screen for a tapped service tile. The view id is used as an index into
 * fragment.response.data, matching the ids ServiceLoadTask gives the tiles, and that entry's key
 * picks the target. Keys 17, 19 and 25 open fixed activities, 23 opens a web view whose link
 * carries user details when logged in, and 29 requires login. Any other key opens the entry's link
 * in a web view. After any of these targets the activity applies the same slide transition.
 */
package com.belvenix.myfragment;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.belvenix.shakeshake.AgainstSwindleActivity_V1;
import com.belvenix.shakeshake.GrouponActivity;
import com.belvenix.shakeshake.HometownChannelActivity;
import com.belvenix.shakeshake.LoginActivity;
import com.belvenix.shakeshake.ServiceWebViewActivity;
import com.belvenix.shakeshake.ViolationActivity;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;

/**
 * 点击相应图片跳转到响应Activity
 * 
 */
class ServiceItemClickListener implements View.OnClickListener {

	final ServiceFragment fragment;

	ServiceItemClickListener(ServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Nothing is looked up until a response object exists.
		if(fragment.response == null) return;
		int id = v.getId();
		Log.i("ServiceFragment", "onClickListener == id ==" + id);
		String key = fragment.response.data[id].key;
		if ("17".equals(key)) {
			Intent intent = new Intent(fragment.activity,
					GrouponActivity.class);
			intent.putExtra("type", 2);
			fragment.startActivity(intent);
		} else if ("19".equals(key)) {
			Intent intent = new Intent(
					fragment.activity,
					AgainstSwindleActivity_V1.class);
			fragment.startActivity(intent);
		} else if ("25".equals(key)) {
			Intent intent = new Intent(fragment.activity,
					HometownChannelActivity.class);
			fragment.startActivity(intent);
		} else if ("23".equals(key)) {
			Intent intent = new Intent(fragment.activity,
					ServiceWebViewActivity.class);
			// A negative login state means logged out, and the link is used unchanged. Otherwise
			// the state value is sent as id, and the name and mobile are percent-encoded with
			// Uri.encode before being appended.
			if (AppPrefs.getLoginState(fragment.activity) < 0) // 没登录
				intent.putExtra("url", fragment.response.data[id].link);
			else {
				String id_str = Integer.toString(AppPrefs.getLoginState(fragment.activity));
				String n = AppPrefs.getUserName(fragment.activity);
				String m = AppPrefs.getUserMobile(fragment.activity);
				String link = fragment.response.data[id].link + "&id=" + id_str + "&n="
						+ Uri.encode(n) + "&m=" + Uri.encode(m);
				intent.putExtra("url", link);
			}
			intent.putExtra("title", fragment.response.data[id].name);
			fragment.startActivity(intent);
		} else if ("29".equals(key)) {

			Intent intent;
			// Without a login the user is sent to LoginActivity instead.
			if (AppPrefs.getLoginState(fragment.activity) < 0)
				intent = new Intent(fragment.activity,
						LoginActivity.class);
			else
				intent = new Intent(fragment.activity,
						ViolationActivity.class);
			fragment.startActivity(intent);
		}
		else {
			Intent intent = new Intent(fragment.activity,
					ServiceWebViewActivity.class);
			intent.putExtra("url",
					fragment.response.data[id].link);
			intent.putExtra("title", fragment.response.data[id].name);
			fragment.startActivity(intent);
		}
		fragment.activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_left_out);
	}
}
