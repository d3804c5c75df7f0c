/*
 * Feeds a board's thread list to a ListView straight from the activity's items list, which
 * LoadListPageTask appends to before calling notifyDataSetChanged. Rows reuse AddressViewHolder,
 * whose street, name and zone views hold the title, the poster and the time.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.response.MicroCommunityListData;
import com.belvenix.shakewatchhnjs.R;

// 微社区版块的帖子列表：标题、发帖人（昵称优先）、时间
public class PostListAdapter extends BaseAdapter {
	final MicroCommunityListActivity activity;

	public PostListAdapter(MicroCommunityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return (activity.items == null) ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the row object; code that needs the data must read
		// activity.items.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder;
		if (convertView == null) {
			holder = new AddressViewHolder(this);
			// Inflated only when no recycled row is offered. The holder is stored as the view's
			// tag, so later calls skip the findViewById lookups.
			convertView = LayoutInflater.from(activity).inflate(R.layout.microcommunitylist_list_item, null);
			holder.streetView = (TextView) convertView.findViewById(R.id.textViewTitle);
			holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
			holder.zoneView = (TextView) convertView.findViewById(R.id.textViewTime);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		MicroCommunityListData item = (MicroCommunityListData) activity.items.get(position);
		holder.streetView.setText(item.title);
		// The nickname is used whenever it is non-null, even if empty; only a null nickname falls
		// back to the username.
		holder.nameView.setText(item.nickname != null ? item.nickname : item.username);
		holder.zoneView.setText(item.dateline);
		return convertView;
	}
}
