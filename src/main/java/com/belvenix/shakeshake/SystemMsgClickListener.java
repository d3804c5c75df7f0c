/*
 * Opens the web page of the notice whose row button was clicked, using the button's id as the
 * index into the activity's messages.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

import com.belvenix.response.CompereData;
import com.belvenix.shakewatchhnjs.R;

/** 点击公告事件，转向公告页面 **/
class SystemMsgClickListener implements View.OnClickListener {
	final SystemMSGActivity activity;
	
	SystemMsgClickListener(SystemMSGActivity systemMSGActivity)
	{
		activity = systemMSGActivity;
	}
	public void onClick(View v) {
		// The id is the row position set by SystemMsgAdapter.getView.
		Intent intent = new Intent(activity, WebViewActivity.class);
		// 获取链接
		intent.putExtra("url", ((CompereData) activity.messages.get(v.getId())).link_content);
		intent.putExtra("title", "公告内容");
		activity.startActivity(intent);
		// Called right after startActivity, so the new page slides in from the right while the
		// list slides out to the left.
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
}
