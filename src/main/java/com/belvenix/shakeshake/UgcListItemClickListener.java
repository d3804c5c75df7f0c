/*
 * Opens the detail screen for the tapped entry, passing the entry's tid and fid and the list's
 * type as intent extras.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belvenix.shakewatchhnjs.R;

class UgcListItemClickListener implements OnItemClickListener {
	final MyUGCListActivity activity;
	UgcListItemClickListener(MyUGCListActivity a) {
		this.activity = a;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
		Intent intent = new Intent(activity, MyUGCDetailActivity.class);
		// pos indexes activity.items directly, which holds while the list has no header rows.
		intent.putExtra("tid", activity.items.get(pos).tid);
		intent.putExtra("fid", activity.items.get(pos).fid);
		intent.putExtra("type", activity.type);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
}
