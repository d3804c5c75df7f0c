/*
 * Binds each friend record in the activity's items list to a row showing avatar, unread count,
 * name and time. Rows are reused through a FriendViewHolder kept as the view tag. Each view's
 * shown state is set on every bind, so a recycled row does not keep the previous friend's avatar,
 * badge or name.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class FriendListAdapter extends BaseAdapter {
	
	final MyFriendsActivity activity;
	
	public FriendListAdapter(MyFriendsActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public int getCount() {
		// A null items list means zero rows.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FriendViewHolder holder;
		
		if(convertView == null) {
			holder = new FriendViewHolder(this);
			
			convertView = LayoutInflater.from(activity).inflate(R.layout.myfriends_list_item, null);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.imageViewUserHead);
			holder.messageNumText = (TextView) convertView.findViewById(R.id.textViewMsgNum);
			holder.nameText = (TextView) convertView.findViewById(R.id.textViewName);
			holder.timeText = (TextView) convertView.findViewById(R.id.textViewTime);
			
			convertView.setTag(holder);
			
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}
		
		// Only an empty avatar string uses the bundled default head. Any other value, including
		// null, is passed to dataHelper with the flag false.
		if (!"".equals(activity.items.get(position).avatar)) {
			activity.dataHelper.showImageWithPlaceholder(activity.items.get(position).avatar, holder.avatarImage,false);
		} else {
			holder.avatarImage.setImageResource(R.drawable.user_default_head);
		}
		
		// A count of "0" hides the badge with INVISIBLE, which keeps its space in the layout; any
		// other value, such as "3", is shown as text.
		if (!"0".equals(activity.items.get(position).messagenum)) {
			holder.messageNumText.setText(activity.items.get(position).messagenum);
			holder.messageNumText.setVisibility(View.VISIBLE);
		} else {
			holder.messageNumText.setVisibility(View.INVISIBLE);
		}
		
		// Uses the same nickname-then-fusername fallback as the chat title set in
		// FriendItemClickListener.
		if (activity.items.get(position).nickname != null) {
			holder.nameText.setText(activity.items.get(position).nickname);
		} else {
			holder.nameText.setText(activity.items.get(position).fusername);
		}
		
		holder.timeText.setText(activity.items.get(position).dateline);
		
		return convertView;
	}

}
