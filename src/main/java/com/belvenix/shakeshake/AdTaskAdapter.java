/*
 * Feeds the activity's shared taskList into a list view. getCount reads the list's size, and
 * getView inflates or recycles one row per position, keeping its three child views in an
 * AdTaskHolder stored as the row's tag. Images load through the activity's imageLoader, and text
 * comes from each task's task_name and status.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class AdTaskAdapter extends BaseAdapter {
	final AdvertisementShakeActivity activity;
	
	public AdTaskAdapter(
			AdvertisementShakeActivity adverShakeAct) {
		super();
		activity = adverShakeAct;
	}

	@Override
	public int getCount() {
		// A null taskList counts as zero rows, so the view can be shown before any checkout reply
		// has built the list.
		return activity.taskList == null ? 0
				: activity.taskList.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself rather than the task, so callers needing task data must
		// index taskList with it.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView,
			ViewGroup viewgroup) {
		AdTaskHolder holder;
		// A recycled row already carries its holder as a tag, so findViewById runs only once for
		// each inflated row.
		if (convertView == null) {
			holder = new AdTaskHolder(this);
			convertView = LayoutInflater.from(
					activity).inflate(
					R.layout.adtask_list_item, null);
			holder.picture = (ImageView) convertView
					.findViewById(R.id.imageViewpic);
			holder.title = (TextView) convertView
					.findViewById(R.id.textViewName);
			holder.postStatus = (TextView) convertView
					.findViewById(R.id.textViewPostStatus);
			convertView.setTag(holder);

		} else {
			holder = (AdTaskHolder) convertView.getTag();
		}

		activity.imageLoader.showImage(
				activity.taskList.get(i).task_img,
				holder.picture);
		holder.title
		.setText(activity.taskList.get(i).task_name);
		holder.postStatus
		.setText(activity.taskList.get(i).status);
		return convertView;
	}

}
