/*
 * Feeds one channel's program list to a ListView. categoryIndex picks the list in
 * activity.channelPrograms, so rows appear only after a task fills that list and calls
 * notifyDataSetChanged. Row views are recycled, with a NewsViewHolder kept in each view's tag.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class NewsListAdapter extends BaseAdapter {

	final WatchJSActivity activity;

	int categoryIndex;

	public NewsListAdapter(WatchJSActivity activity, int position) {
		this.activity = activity;
		this.categoryIndex = position;
	}

	@Override
	public int getCount() {
		// One row per program in this channel.
		return activity.channelPrograms.get(categoryIndex).size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId both return the row position, not the program object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;
		if (convertView == null) {
			holder = new NewsViewHolder(this);
			convertView = LayoutInflater.from(activity.activity).inflate(R.layout.tvnews_list_item,
					null);
			holder.picture = (ImageView) convertView.findViewById(R.id.imageViewPic);
			holder.title = (TextView) convertView.findViewById(R.id.textViewTitle);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}

		// When position is past the list, the row is not filled and keeps whatever a recycled view
		// showed before.
		if (activity.channelPrograms.get(categoryIndex).size() > position) {
			activity.httpHelper.showImage(activity.channelPrograms.get(categoryIndex)
					.get(position).img, holder.picture);

			holder.title.setText(activity.channelPrograms.get(categoryIndex).get(position).title);
		}

		// Every row request tags the parent list with this channel's index, leaving that index on
		// the ListView itself.
		parent.setTag(categoryIndex);

		return convertView;
	}

}
