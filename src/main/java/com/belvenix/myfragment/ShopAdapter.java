/*
 * Feeds the shop fragment's items list to its ListView. Each row comes from a recycled item
 * layout, with a ShopViewHolder that caches the row's child views.
 */
package com.belvenix.myfragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class ShopAdapter extends BaseAdapter {

	final ShopListFragment fragment;
	
	public ShopAdapter(ShopListFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Reads fragment.items on every call, so a replaced list takes effect on the next redraw.
	 */
	@Override
	public int getCount() {
		//无数据时，返回0
		return (fragment.items == null) ? 0 : fragment.items.size();
	}
	/**
	 * Returns the position itself rather than the data object; callers look rows up by position in
	 * fragment.items, as ShopItemClickListener does.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopViewHolder holder = null;
		// A null convertView means there is no row to recycle, so one is inflated and its views
		// are cached in the tag; otherwise the cached holder is reused.
		if (convertView == null) {
			holder = new ShopViewHolder(this);
			convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.shop_list_item_v1, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.imageViewpic);
			holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
			holder.storeView = (TextView) convertView.findViewById(R.id.textViewStore);
			holder.scoreView = (TextView) convertView.findViewById(R.id.textViewScore);
			holder.sendView = (TextView) convertView.findViewById(R.id.textViewSend);
			holder.endView = (ImageView) convertView.findViewById(R.id.imageViewEnd);
			convertView.setTag(holder);
		} else {
			holder = (ShopViewHolder) convertView.getTag();
		}
		fragment.imageLoader.showImage(fragment.items.get(position).att, holder.iconView);
		holder.nameView.setText(fragment.items.get(position).name);
		holder.storeView.setText(fragment.items.get(position).stock);
		holder.scoreView.setText(fragment.items.get(position).ext_price);
		holder.sendView.setText(fragment.items.get(position).gettype);
		// Only an isok equal to "1" hides the end marker; any other value, including null, shows
		// it.
		if ("1".equals(fragment.items.get(position).isok)) {
			holder.endView.setVisibility(View.GONE);
		} else {
			holder.endView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	
	
}
