/*
 * Opens the detail screen for a tapped post in the list screen. It passes that post's tid and fid
 * from dataList at the tapped position and plays the push animations.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.response.MicroCommunityListData;
import com.belvenix.shakewatchhnjs.R;

class TieListItemClickListener implements AdapterView.OnItemClickListener {

	final CompereTieListActivity  activity;

	TieListItemClickListener(CompereTieListActivity  activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position is used directly as an index into dataList.
		Intent intent = new Intent(activity, CompereTieDetailActivity_V1.class);
		// 传参
		intent.putExtra("tid", ((MicroCommunityListData) activity.dataList.get(position)).tid);
		intent.putExtra("fid", ((MicroCommunityListData) activity.dataList.get(position)).fid);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
}
