/*
 * Binds ShopActivity_V1.items to list rows, reusing inflated rows through the ShopListViewHolder
 * kept in each view's tag. ShopV1ListTask creates a new adapter on every full reload, and
 * ShopV1NextPageTask appends to items and calls notifyDataSetChanged.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class ShopV1Adapter extends BaseAdapter {
	final ShopActivity_V1 activity;

	public ShopV1Adapter(ShopActivity_V1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the item. ShopV1ItemClickListener reads activity.items
		// directly instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopListViewHolder holder = null;
		// On first use of a row, inflate it and look up its views once, then store the holder in
		// the tag so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ShopListViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.shop_list_item_v1, null);
			holder.image = (ImageView) convertView.findViewById(R.id.imageViewpic);
			holder.name = (TextView) convertView.findViewById(R.id.textViewName);
			holder.store = (TextView) convertView
					.findViewById(R.id.textViewStore);
			holder.score = (TextView) convertView.findViewById(R.id.textViewScore);
			holder.send = (TextView) convertView.findViewById(R.id.textViewSend);
			holder.endImage = (ImageView) convertView
					.findViewById(R.id.imageViewEnd);
			convertView.setTag(holder);
		} else {
			holder = (ShopListViewHolder) convertView.getTag();
		}
		activity.imageLoader.showImage(activity.items.get(position).att,
				holder.image);
		holder.name.setText(activity.items.get(position).name);
		holder.store.setText(activity.items.get(position).stock);
		holder.score.setText(activity.items.get(position).ext_price);
		holder.send.setText(activity.items.get(position).gettype);
		// Both branches set visibility because a recycled row keeps its last state. Any isok other
		// than "1", null included, shows the end image.
		if ("1".equals(activity.items.get(position).isok)) {
			holder.endImage.setVisibility(View.GONE);
		} else {
			holder.endImage.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
