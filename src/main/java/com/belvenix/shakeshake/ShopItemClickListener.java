/*
 * Opens ShopDetailActivity for the tapped goods entry. The entry goes as a Serializable "detail"
 * extra and its list position as "id".
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belvenix.shakewatchhnjs.R;

import java.io.Serializable;

class ShopItemClickListener implements OnItemClickListener {
	final ShopActivity activity;

	ShopItemClickListener(ShopActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ShopDetailActivity.class);
		intent.putExtra("detail", (Serializable) activity.goods.get(position));
		// The position sent as "id" stays meaningful only while goods keeps its current order.
		intent.putExtra("id", position);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_left_out);
	}
}
