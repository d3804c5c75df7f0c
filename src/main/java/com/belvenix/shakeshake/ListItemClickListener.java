/*
 * Opens `MicroCommunityDetailActivity` for a tapped post, passing the post's `tid` and `fid`. The
 * tapped position is used directly as the index into `activity.items`.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.response.MicroCommunityListData;
import com.belvenix.shakewatchhnjs.R;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final MicroCommunityListActivity activity;

	ListItemClickListener(MicroCommunityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, MicroCommunityDetailActivity.class);
		intent.putExtra("tid", ((MicroCommunityListData) activity.items.get(position)).tid);
		intent.putExtra("fid", ((MicroCommunityListData) activity.items.get(position)).fid);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
}
