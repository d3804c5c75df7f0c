/*
 * Supplies rows for the micro community list by reading the activity's items list directly, so
 * count and contents follow that list. Rows are recycled through a ViewHolder stored as the view's
 * tag, and images load through the activity's helper.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.response.MicroCommunityData;
import com.belvenix.shakewatchhnjs.R;

public class MicroCommunityAdapter extends BaseAdapter {

	final MicroCommunityActivity activity;

	public MicroCommunityAdapter(MicroCommunityActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null items list counts as empty, so the list can be set up before any data arrives.
		return (activity.items == null) ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the item; callers read activity.items directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder tag;
		// Views are inflated and looked up once; recycled views reuse the ViewHolder kept in their
		// tag.
		if (convertView == null) {
			tag = new ViewHolder(this);
			LayoutInflater mInflater = LayoutInflater.from(activity);
			convertView = mInflater.inflate(R.layout.microcommunity_list_item,
					null);
			tag.imageView = (ImageView) convertView
					.findViewById(R.id.imageViewpic);
			tag.titleView = (TextView) convertView
					.findViewById(R.id.textViewName);
			convertView.setTag(tag);
		} else {
			tag = (ViewHolder) convertView.getTag();
		}
		activity.helper.showImage(((MicroCommunityData) activity.items.get(position)).image, tag.imageView);
		tag.titleView.setText(((MicroCommunityData) activity.items.get(position)).title);
		return convertView;
	}
}
