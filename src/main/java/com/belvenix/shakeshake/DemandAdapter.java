/*
 * Adapter for DemandActivity's list that always reports two rows. Each row is inflated from
 * demand_list_item and filled with the same fixed name and date. Recycled rows reuse a
 * DemandViewHolder2 kept as the view's tag.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class DemandAdapter extends BaseAdapter {

	final DemandActivity activity;

	public DemandAdapter(DemandActivity a) {
		activity = a;
	}

	@Override
	public int getCount() {
		// A fixed count, unrelated to activity.categories or to the selected tab.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		// The position itself serves as both the item and its id.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DemandViewHolder2 holder;
		// 初次加载子项
		if (convertView == null) {
			// On first inflation the child views are looked up once and kept in the tag; the else
			// branch reuses them without calling findViewById again.
			holder = new DemandViewHolder2(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.demand_list_item, null);
			holder.picture = (ImageView) convertView
					.findViewById(R.id.imageViewPic);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.textViewName);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.textViewTime);
			convertView.setTag(holder);
		} else {
			holder = (DemandViewHolder2) convertView.getTag();
		}

		// Only text is set, so the picture keeps whatever the layout or a previous binding left in
		// it.
		holder.nameText.setText("深圳新闻联播20140321");
		holder.timeText.setText("2014-03-21");

		return convertView;
	}
}
