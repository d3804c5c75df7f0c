/*
 * Opens the detail screen for the tapped event, passing its Id and ImgUrl as the "id" and "imgurl"
 * extras, with a slide-in transition.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belvenix.shakewatchhnjs.R;

class JoinItemClickListener implements OnItemClickListener {

	final JoinActivity activity;
	
	JoinItemClickListener(final JoinActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final Intent intent = new Intent(activity, JoinDetailActivity.class);
		intent.putExtra("id", activity.items.get(position).Id);
		intent.putExtra("imgurl", activity.items.get(position).ImgUrl);
		activity.startActivity(intent);
		// Called after startActivity so the transition to the new screen uses the slide
		// animations.
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

}
