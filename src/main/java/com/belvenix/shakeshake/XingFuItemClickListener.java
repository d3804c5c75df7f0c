/*
 * Opens MyVideoDetailActivity for a tapped row on one of XingFuActivity's tab lists and copies the
 * item's fields into intent extras. The tab index comes from the tag VideoListAdapter puts on the
 * list view, and the chosen tab's list becomes the activity's recommendList before the extras are
 * read from it.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakewatchhnjs.R;

class XingFuItemClickListener implements AdapterView.OnItemClickListener {

	final XingFuActivity activity;

	XingFuItemClickListener(XingFuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the list view's tag holds the index of the tab it belongs to
		int tabIndex = (Integer) parent.getTag();
		// A position at or beyond the list size has no item, for example position 5 in a five-item
		// list, so the click is dropped.
		if (activity.listOfLists.get(tabIndex).size() <= position) {
			return;
		}
		activity.recommendList = activity.listOfLists.get(tabIndex);
		Intent intent = new Intent(activity, MyVideoDetailActivity.class);
		// eid and tid become strings by appending an empty string, so the detail screen receives
		// them as text. The other fields are passed as they are.
		intent.putExtra("eid",
				activity.recommendList.get(position).eid + "");
		intent.putExtra("tid", activity.recommendList.get(position).tid
				+ "");
		intent.putExtra("username",
				activity.recommendList.get(position).username);
		intent.putExtra("createtime",
				activity.recommendList.get(position).createtime);
		intent.putExtra("eurl",
				activity.recommendList.get(position).eurl);
		intent.putExtra("eimg",
				activity.recommendList.get(position).eimg);
		intent.putExtra("ename",
				activity.recommendList.get(position).ename);
		intent.putExtra("einfo",
				activity.recommendList.get(position).einfo);
		intent.putExtra("headerimg",
				activity.recommendList.get(position).headerimg);
		
		// zan and commentcount are each logged right after they are put into the intent.
		intent.putExtra("zan",
				activity.recommendList.get(position).zan);
		Log.i("XingFuActivity", "zan1=====" + activity.recommendList.get(position).zan);
		intent.putExtra("commentcount",
				activity.recommendList.get(position).commentcount);
		Log.i("XingFuActivity", "commentcount1=====" + activity.recommendList.get(position).commentcount);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_left_out);
	}

}
