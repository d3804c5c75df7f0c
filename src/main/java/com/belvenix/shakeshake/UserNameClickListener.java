/*
 * Opens the detail screen's popup for the name in a tapped list row.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

class UserNameClickListener implements AdapterView.OnItemClickListener {
	final MicroCommunityDetailActivity_V1 activity;
	
	UserNameClickListener(MicroCommunityDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView nameView = (TextView) view.findViewById(R.id.textViewName);
		// The name view's tag must be a String set when the row was built; it is passed on
		// together with the view itself.
		activity.showPopupWindow(nameView, (String)nameView.getTag());
	}
}
