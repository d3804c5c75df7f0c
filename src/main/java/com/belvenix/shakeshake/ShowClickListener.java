/*
 * Opens the show-list screen for a tapped show item and passes the item's name, fid and a listtype
 * of 0.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.belvenix.shakewatchhnjs.R;

class ShowClickListener implements View.OnClickListener {
	
	final MyShowActivity activity;
	
	ShowClickListener(MyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String tag = (String)v.getTag();
		// The tag must be "parent#child" with two integer parts. For example, "2#5" gives
		// childIndex 5 and reads activity.shows.get(5). A tag with no "#" or a non-numeric part
		// throws.
		String[] index = tag.split("#");
		int parentIndex = Integer.valueOf(index[0]).intValue();
		int childIndex = Integer.valueOf(index[1]).intValue();
		Log.i(tag, "onClickListener == tag ==" + tag + "--index[0] = " + index[0] + "--index[1] = " + index[1]);
		Intent intent = new Intent(activity, MyShowListActivity.class);
		intent.putExtra("title", activity.shows.get(childIndex).name);
		intent.putExtra("id", activity.shows.get(childIndex).fid);
		intent.putExtra("listtype", 0);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		
	}
	
}
