/*
 * On a row tap, opens the share menu for the user whose uid DetailCommentAdapter stored as the
 * row's name-view tag. It acts only while activity.currentTab is 1, the tab DetailScrollListener3
 * pages with comments; taps on the other tab do nothing.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

class DetailItemClickListener implements AdapterView.OnItemClickListener {
	final MyShowDetailActivity_V1 activity;

	DetailItemClickListener(MyShowDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.currentTab == 1) {
			TextView nameView = (TextView) view
					.findViewById(R.id.textViewName);
			activity.showShareMenu(nameView, (String) nameView.getTag());
		}
	}
}
