/*
 * Backs the message list with exactly two fixed rows: system notices at position 0 and friend
 * notices at position 1, the order MessageItemClickListener expects. getView reuses each row
 * through a MyMessageViewHolder stored in the view tag and sets the row's icon and label. It shows
 * a row's badge when the matching flag in activity.response.data equals "1". MessageLoadTask calls
 * notifyDataSetChanged after loading so both rows are rebound with the new flags.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class MyMessageAdapter extends BaseAdapter {

	final MyMessageActivity activity;
	
	public MyMessageAdapter(MyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return 2;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyMessageViewHolder viewHolder = null;
		// The first time a row is created its layout is inflated and its views are looked up once.
		// A recycled row gets them back from the tag.
		if (convertView == null) {
			viewHolder = new MyMessageViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.mymessage_firstpage_list_item, null);
			
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.imageViewIcon);
			viewHolder.badge = (ImageView) convertView.findViewById(R.id.imageViewMsgNum);
			viewHolder.name = (TextView) convertView.findViewById(R.id.textViewName);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (MyMessageViewHolder) convertView.getTag();
		}
		
		if (position == 0) {
			viewHolder.icon.setImageResource(R.drawable.mymsg_system);
			viewHolder.name.setText("系统消息通知");
			// While response or data is null, the badge is left as it was, so a recycled row keeps
			// its earlier visibility.
			if (activity.response != null && activity.response.data != null) {
				// Only the exact string "1" shows the badge. Null, "0" or any other value hides
				// it.
				if ("1".equals(activity.response.data.system)) {
					viewHolder.badge.setVisibility(View.VISIBLE);
				}
				else {
					viewHolder.badge.setVisibility(View.GONE);
				}
			}
		}
		else if (position == 1) {
			viewHolder.icon.setImageResource(R.drawable.mymsg_friends);
			viewHolder.name.setText("好友消息通知");
			if (activity.response != null && activity.response.data != null) {
				if ("1".equals(activity.response.data.friend)) {
					viewHolder.badge.setVisibility(View.VISIBLE);
				}
				else {
					viewHolder.badge.setVisibility(View.GONE);
				}
			}
		}
		
		return convertView;
	}

	
}
