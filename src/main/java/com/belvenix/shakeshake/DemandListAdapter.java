/*
 * Backs the demand list view with the activity's items list, showing each entry's username and zan
 * count in a demandlist_item row. Rows are recycled through a DemandViewHolder kept in the row's
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

/** 列表适配器 */
public class DemandListAdapter extends BaseAdapter {
	final YueBangActivity activity;
	
	public DemandListAdapter(YueBangActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null items list counts as empty, so no rows show before data arrives.
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DemandViewHolder holder = null;
		if (convertView == null) {
			holder = new DemandViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.demandlist_item, null);
			holder.usernameView = (TextView) convertView
					.findViewById(R.id.username);
			holder.zanView = (TextView) convertView
					.findViewById(R.id.textViewTitle);
			convertView.setTag(holder);
		} else {
			holder = (DemandViewHolder) convertView.getTag();
		}
		holder.usernameView.setText("姓名: "
				+ activity.items.get(position).username);
		holder.zanView.setText("赞数: "
				+ activity.items.get(position).zan);
		return convertView;
	}
}
