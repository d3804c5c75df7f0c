/*
 * Opens CompereDetailActivity for the tapped row, passing that item's title and fid, with the same
 * slide transition as the banner.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakewatchhnjs.R;

class CompereItemClickListener implements AdapterView.OnItemClickListener {
	final CompereActivity activity;

	CompereItemClickListener(CompereActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, CompereDetailActivity.class);
		// The position is used directly as an index into items, so it must line up with the
		// adapter's rows.
		intent.putExtra("title", activity.items.get(position).title);
		intent.putExtra("fid", activity.items.get(position).fid);
		
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

}
