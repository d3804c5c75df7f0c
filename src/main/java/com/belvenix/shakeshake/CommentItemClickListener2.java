/*
 * Item click handler for the MyShowDetailActivity comment list that opens showShareDialog for the
 * commenter, anchored at the clicked row's name view.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

class CommentItemClickListener2 implements
		AdapterView.OnItemClickListener {
	final MyShowDetailActivity activity;

	CommentItemClickListener2(MyShowDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1,
			int arg2, long arg3) {
		// The name view's tag holds the commenter's uid, set in CommentAdapter.getView.
		final TextView nameView = (TextView) arg1
				.findViewById(R.id.textViewName);
		// The tag must be a String, and a row without a tag passes null.
		activity.showShareDialog(nameView, (String) nameView.getTag());
	}
}
