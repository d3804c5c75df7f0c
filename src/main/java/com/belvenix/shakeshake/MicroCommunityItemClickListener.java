/*
 * Opens MicroCommunityListActivity for the tapped item, passing its title and id.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.response.MicroCommunityData;

class MicroCommunityItemClickListener implements AdapterView.OnItemClickListener {

	final MicroCommunityActivity activity;

	MicroCommunityItemClickListener(MicroCommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, MicroCommunityListActivity.class);
		// The position is used directly as an index into activity.items, matching the adapter's
		// rows; a header view would shift positions by one.
		intent.putExtra("title", ((MicroCommunityData) activity.items.get(position)).title);
		intent.putExtra("id", ((MicroCommunityData) activity.items.get(position)).id);
		activity.startActivity(intent);
	}
}
