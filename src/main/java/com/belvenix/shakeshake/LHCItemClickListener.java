/*
 * Opens MyVideoDetailActivity for a tapped row on one of XingFuLHCActivity's tab lists and copies
 * the item's fields into intent extras. The chosen tab's list becomes the activity's demandItems,
 * and every extra is read from that list.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakewatchhnjs.R;

class LHCItemClickListener implements AdapterView.OnItemClickListener {

	final XingFuLHCActivity activity;

	LHCItemClickListener(XingFuLHCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the list view's tag holds the index of the tab it belongs to
		int tabIndex = (Integer) parent.getTag();
		// A position at or beyond the list size has no item, for example position 5 in a five-item
		// list, so the click is dropped.
		if (activity.tabLists.get(tabIndex).size() <= position) {
			return;
		}
		activity.demandItems = activity.tabLists.get(tabIndex);
		Intent intent = new Intent(activity, MyVideoDetailActivity.class);
		// eid and tid become strings by appending an empty string, so the detail screen receives
		// them as text. The other fields are passed as they are.
		intent.putExtra("eid",
				activity.demandItems.get(position).eid + "");
		intent.putExtra("tid", activity.demandItems.get(position).tid
				+ "");
		intent.putExtra("username",
				activity.demandItems.get(position).username);
		intent.putExtra("createtime",
				activity.demandItems.get(position).createtime);
		intent.putExtra("eurl",
				activity.demandItems.get(position).eurl);
		intent.putExtra("eimg",
				activity.demandItems.get(position).eimg);
		intent.putExtra("ename",
				activity.demandItems.get(position).ename);
		intent.putExtra("einfo",
				activity.demandItems.get(position).einfo);
		intent.putExtra("headerimg",
				activity.demandItems.get(position).headerimg);
		
		// zan and commentcount are each logged right after they are put into the intent.
		intent.putExtra("zan",
				activity.demandItems.get(position).zan);
		Log.i("XingFuActivity", "zan1=====" + activity.demandItems.get(position).zan);
		intent.putExtra("commentcount",
				activity.demandItems.get(position).commentcount);
		Log.i("XingFuActivity", "commentcount1=====" + activity.demandItems.get(position).commentcount);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_left_out);
	}

}
