/*
 * Opens ShopDetailActivity_V1 for a tapped row, passing only the item's tid as the "tid" extra.
 * The item is found in activity.items by position, the same index ShopV1Adapter binds it with.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belvenix.response.ShopListData_V1;
import com.belvenix.shakewatchhnjs.R;

class ShopV1ItemClickListener implements OnItemClickListener {
	final ShopActivity_V1 activity;

	ShopV1ItemClickListener(ShopActivity_V1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ShopDetailActivity_V1.class);
		ShopListData_V1 item = activity.items.get(position);
		intent.putExtra("tid", item.tid);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_left_out);
	}
}
