/*
 * Fills the rows of the AddFriends activity's friend list. The row count and each row's data come
 * from the activity's friendList, and the avatar loader and the add-click handler also belong to
 * the activity. Each row is inflated once, and its child views are cached in an AddFriendsHolder
 * kept in the view's tag, so recycled rows skip the lookups. Each row's status label and click
 * behaviour are chosen from the entry's is_friend value.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class AddFriendsAdapter extends BaseAdapter {
	final AddFriends activity;

	public AddFriendsAdapter(AddFriends activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null friendList counts as zero rows, so the list can be attached before any data
		// arrives.
		return activity.friendList == null ? 0 : activity.friendList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the friend entry; entries are read from friendList by
		// index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddFriendsHolder holder;
		if (convertView == null) {
			holder = new AddFriendsHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.addfriends_list_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageViewUserHead);
			holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
			holder.hasAddView = (TextView) convertView.findViewById(R.id.textViewHasAdd);
			convertView.setTag(holder);
		} else {
			holder = (AddFriendsHolder) convertView.getTag();
		}

		activity.imageLoader.showImageWithPlaceholder(activity.friendList.get(position).avatar, holder.imageView, false);
		// Falls back to username only when nickname is null; an empty nickname is still shown as
		// it is.
		if (activity.friendList.get(position).nickname != null) {
			holder.nameView.setText(activity.friendList.get(position).nickname);
		} else {
			holder.nameView.setText(activity.friendList.get(position).username);
		}
		
		// The values "1" and "99" each give a gray label with no click handler. Any other value,
		// including null, gives the clickable add label.
		if ("1".equals(activity.friendList.get(position).is_friend)) {
			holder.hasAddView.setText("已添加");
			holder.hasAddView.setTextColor(activity.getResources().getColor(R.color.sgraycolor));
			// The listener is cleared here and in the "99" branch because a recycled row may still
			// carry the listener from an addable entry.
			holder.hasAddView.setOnClickListener(null);
		} else if ("99".equals(activity.friendList.get(position).is_friend)) {
			holder.hasAddView.setText("已发送");
			holder.hasAddView.setTextColor(activity.getResources().getColor(R.color.sgraycolor));
			holder.hasAddView.setOnClickListener(null);
		} else {
			holder.hasAddView.setText("+添加");
			holder.hasAddView.setTextColor(activity.getResources().getColor(R.color.addfriends_item_textcolor));
			// The row position goes in the label's tag so the one shared addClickListener can tell
			// which entry was tapped.
			holder.hasAddView.setTag(position);
			holder.hasAddView.setOnClickListener(activity.addClickListener);
		}
		
		return convertView;
	}
}
