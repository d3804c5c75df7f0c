/*
 * Opens the detail screen for the tapped row, passing the list's type and the row's group_id as
 * extras, with a slide transition.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.response.GrouponListData;
import com.belvenix.shakewatchhnjs.R;

class GrouponItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final GrouponActivity activity;

	GrouponItemClickListener(GrouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, GrouponDetailActivity.class);
		intent.putExtra("type", activity.type);
		// position indexes activity.items directly, so list rows and items must line up one to
		// one.
		intent.putExtra("groupid", ((GrouponListData) activity.items.get(position)).group_id);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

}
