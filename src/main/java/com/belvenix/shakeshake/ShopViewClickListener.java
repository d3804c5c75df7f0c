/*
 * Opens ShopDetailActivity for the goods entry picked by the clicked view's id, not by list
 * position.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.belvenix.shakewatchhnjs.R;

import java.io.Serializable;

class ShopViewClickListener implements OnClickListener {
	final ShopActivity activity;

	ShopViewClickListener(ShopActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view id is used as the index into goods and is sent as "id". Each clickable view
		// must carry its entry's index as its id.
		int buyCount = v.getId();
		Intent intent = new Intent(activity, ShopDetailActivity.class);
		intent.putExtra("detail", (Serializable) activity.goods.get(buyCount));
		intent.putExtra("id", buyCount);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_left_out);
	}
}
