/*
 * Supplies rows for the user's own thread list, reading activity.items on each call so the rows
 * follow the list that MyContentLoadTask appends to. Rows are inflated once and then recycled with
 * a holder kept in the tag; each row shows a title, an author, a time and a new-comment badge.
 */
package com.belvenix.shakeshake;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class MyContentAdapter extends BaseAdapter {
	final MyContentActivity activity;

	public MyContentAdapter(MyContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyContentViewHolder holder;
		if (convertView == null) {
			holder = new MyContentViewHolder(this);

			convertView = LayoutInflater.from(activity).inflate(
					R.layout.microcommunitylist_list_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.textViewTitle);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.textViewName);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.textViewTime);
			holder.newView = (TextView) convertView
					.findViewById(R.id.textViewNew);

			convertView.setTag(holder);
		} else {
			holder = (MyContentViewHolder) convertView.getTag();
		}

		holder.titleView.setText(activity.items.get(position).title);
		
		// A null nickname falls back to the username, while an empty nickname is still shown as it
		// is.
		if (activity.items.get(position).nickname != null) {
			holder.nameView.setText(activity.items.get(position).nickname);
		} else {
			holder.nameView.setText(activity.items.get(position).username);
		}

		holder.timeView.setText(activity.items.get(position).dateline);
		// Because rows are recycled, both branches set the badge's visibility. A count of "0"
		// hides the badge, and any other value, null included, shows it.
		if ("0".equals(activity.items.get(position).newcomment)) {
			holder.newView.setVisibility(View.GONE);
		} else {
			holder.newView.setVisibility(View.VISIBLE);
			holder.newView.setText(activity.items.get(position).newcomment);
		}

		return convertView;
	}

}
