/*
 * Fills the rows of the CompereActivity list from activity.items, loading each row's image through
 * the activity's httpHelper. Child views are cached in a CompereViewHolder kept in the view's tag.
 * Taps on the image go to the activity's shared clickListener, with the row's position carried in
 * the image view's id.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class CompereAdapter extends BaseAdapter {
	final CompereActivity activity;

	public CompereAdapter(CompereActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null items list counts as zero rows.
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns the index itself, not the item; items are read from activity.items by position.
		return index;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompereViewHolder holder;
		if (convertView == null) {
			holder = new CompereViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_feed, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageViewpic);
			holder.titleView = (TextView) convertView.findViewById(R.id.textViewName);
			convertView.setTag(holder);
		} else {
			holder = (CompereViewHolder) convertView.getTag();
		}

		activity.httpHelper.showImage(activity.items.get(position).image_url, holder.imageView);
		// the host's picture opens the hosts' pages at this one (CompereBannerClickListener reads the index from the id)
		holder.imageView.setId(position);
		// Set on every bind, so a recycled row gets its new position and the listener together.
		holder.imageView.setOnClickListener(activity.clickListener);
		holder.titleView.setText(activity.items.get(position).title);
		return convertView;
	}
}
