/*
 * Opens the profile of a reply's author when its row is tapped. It reads the author id that the
 * adapter stored in the row's name view tag and passes that view and id to the activity's
 * gotoUserFact.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

class NameClickListener implements AdapterView.OnItemClickListener {

	final CompereTieDetailActivity_V1 activity;
	
	NameClickListener(CompereTieDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView textViewName = (TextView) view.findViewById(R.id.textViewName);
		activity.gotoUserFact(textViewName, (String) textViewName.getTag());
	}

}
