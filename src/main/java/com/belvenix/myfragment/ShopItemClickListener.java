/*
 * Opens the detail screen for a tapped product, passing its tid as the "tid" extra.
 */
package com.belvenix.myfragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakeshake.ShopDetailActivity_V1;
import com.belvenix.shakewatchhnjs.R;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
	
	final ShopListFragment fragment;
	
	ShopItemClickListener(ShopListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.activity, ShopDetailActivity_V1.class);
		// The position maps straight into fragment.items, since the list adds only a footer and no
		// header.
		intent.putExtra("tid", fragment.items.get(position).tid);
		fragment.startActivity(intent);
		fragment.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	
}
