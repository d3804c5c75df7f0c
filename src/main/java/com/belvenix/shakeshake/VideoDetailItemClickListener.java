/*
 * Opens the share menu for the user of a tapped comment row, only while tab 1 is showing. The
 * row's name view serves both as the menu's anchor and, through its tag, as the source of the user
 * id.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

//评论列表中点击条目，弹出该用户的菜单
class VideoDetailItemClickListener implements OnItemClickListener {
	final MyVideoDetailActivity activity;
	VideoDetailItemClickListener(MyVideoDetailActivity a) {
		activity = a;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
		if (activity.currentTab == 1) {
			TextView nameView = (TextView) v.findViewById(R.id.textViewName);
			activity.showShareMenu(nameView, (String)nameView.getTag());
		}
	}
}
