/*
 * Opens the tapped notice's link in the web view screen. It works like the row button listener but
 * fires on a tap of the row itself.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.response.CompereData;
import com.belvenix.shakewatchhnjs.R;

class SystemMsgItemClickListener implements AdapterView.OnItemClickListener {
	final SystemMSGActivity activity;
	
	SystemMsgItemClickListener(SystemMSGActivity systemMSGActivity)
	{
		activity=systemMSGActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes messages directly, which holds only while the list has no header
		// views. The loading footer is added as non-selectable, so it never reaches this listener.
		Intent intent = new Intent(activity, WebViewActivity.class);
		// 获取链接
		intent.putExtra("url", ((CompereData) activity.messages.get(position)).link_content);    //position为选中项的位置,从0开始
		intent.putExtra("title", "公告内容");
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);    //切换动画 
	}
	
}
