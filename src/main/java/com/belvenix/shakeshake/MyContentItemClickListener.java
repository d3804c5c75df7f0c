/*
 * Opens the detail screen for the tapped thread in the user's list, passing the thread's tid and
 * fid.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belvenix.shakewatchhnjs.R;

/**
 * 打开帖子详情界面
 * 
 * @ClassName: MyContentItemClickListener
 */
class MyContentItemClickListener implements OnItemClickListener {
	final MyContentActivity activity;

	MyContentItemClickListener(MyContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, MicroCommunityDetailActivity_V1.class);
		// position is used directly as the index into activity.items, so this relies on the list
		// having no header rows before the items.
		intent.putExtra("tid", activity.items.get(position).tid);
		intent.putExtra("fid", activity.items.get(position).fid);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
	}

}
