/*
 * Lets a finger on the letter index bar scroll the channel view to the touched letter's group,
 * shows that letter as a hint, and darkens the bar while the finger is down.
 */
package com.belvenix.shakeshake;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class IndexBarTouchListener implements View.OnTouchListener {

	final HometownChannelActivity activity;

	IndexBarTouchListener(HometownChannelActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The index is the touch height divided by one letter's height, e.g. y 95 with height 30
		// gives 3. A group number of -1 means no scroll, and the scroll offset is the group's
		// width field.
		int letterIndex = (int) (event.getY() / activity.letterHeight);
		if (letterIndex > -1 && letterIndex < activity.letters.length) { // 防止越界
			int groupNo = activity.letterGroupIndex[letterIndex];
			if (groupNo != -1) {// 该字母有对应的分组
				activity.scrollView.scrollTo(0, activity.channelGroups.get(groupNo).width);// 滚动到该分组
			}
			activity.letterHintView.setText(activity.letters[letterIndex]);
			activity.letterHintView.setVisibility(View.VISIBLE);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下时加深索引栏背景
			activity.indexBar.setBackgroundColor(Color.parseColor("#ff606060"));
			break;
		case MotionEvent.ACTION_UP:// 抬起时恢复背景并隐藏提示字母
			activity.indexBar.setBackgroundColor(Color.parseColor("#7ff0f0f0"));
			activity.letterHintView.setVisibility(View.GONE);
			break;
		}

		// Returning true consumes the touch, so move and up events keep arriving.
		return true;
	}

}
