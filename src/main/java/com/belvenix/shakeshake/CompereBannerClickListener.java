/*
 * Opens WebViewPagerActivity over the whole items list, starting at the page given by the tapped
 * view's id, with a slide transition.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

import com.belvenix.shakewatchhnjs.R;

import java.io.Serializable;

class CompereBannerClickListener implements View.OnClickListener {
	final CompereActivity activity;

	CompereBannerClickListener(CompereActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, WebViewPagerActivity.class);
		// The list is passed as one Serializable extra, so the cast fails unless items is
		// serializable.
		intent.putExtra("strURL", (Serializable) activity.items);
		intent.putExtra("index", view.getId());
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

}
