/*
 * Binds the activity's dataList of forum posts to list rows, showing each post's title, author and
 * dateline. The adapter keeps no data of its own and reads activity.dataList on every call, so a
 * task that appends to that list must then call notifyDataSetChanged.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

// 主持人帖子列表
public class CompereTieListAdapter extends BaseAdapter {
	final CompereTieListActivity activity;

	public CompereTieListAdapter(CompereTieListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null dataList counts as empty, so the adapter can be attached before any rows are
		// loaded.
		return (activity.dataList == null) ? 0 : activity.dataList.size();
	}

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
		CompereTieListViewHolder holder;
		// Each row is inflated only once and then recycled, and the holder kept in the view tag
		// spares repeated findViewById lookups.
		if (convertView == null) {
			holder = new CompereTieListViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.microcommunitylist_list_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.textViewTitle);
			holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
			holder.timeView = (TextView) convertView.findViewById(R.id.textViewTime);
			convertView.setTag(holder);
		} else {
			holder = (CompereTieListViewHolder) convertView.getTag();
		}
		holder.titleView.setText(activity.dataList.get(position).title);
		
		// When no nickname is set, the username is shown in its place.
		if(activity.dataList.get(position).nickname != null)
		{
			holder.nameView.setText(activity.dataList.get(position).nickname);
		}
		else
		{
			holder.nameView.setText(activity.dataList.get(position).username);
		}
		holder.timeView.setText(activity.dataList.get(position).dateline);
		
		return convertView;
	}
}
