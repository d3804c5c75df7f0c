/*
 * Turns a ChatMessage list into list rows, split by isOthers into two recyclable view types. Each
 * row's avatar is reset to a default head and then passed with its photoUrl to the adapter's own
 * ImageLoader; name, time and text are set directly.
 */
package com.belvenix.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;

import java.util.List;

/**
 * Chat lines in list order: the other person's on the left (chat_item_left), the user's own on
 * the right (chat_item_right), each with avatar, name, time and text.
 */
public class ChatAdapter extends BaseAdapter {
	final Context context;
	final List<ChatMessage> messages;
	final ImageLoader imageLoader = new ImageLoader();

	public ChatAdapter(Context context, List<ChatMessage> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Two view types keep recycled rows apart, so a convertView passed back for this position
		// came from the same left or right layout; getViewTypeCount must stay 2 to match.
		return messages.get(position).isOthers ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage msg = messages.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(msg.isOthers ? R.layout.chat_item_left : R.layout.chat_item_right, null);
		}
		ImageView avatar = (ImageView) convertView.findViewById(R.id.imageViewUserHead);
		// Resetting to the default head before the load keeps a recycled row from showing the
		// previous message's avatar while the new one loads.
		avatar.setImageResource(R.drawable.user_default_head);
		imageLoader.showImageWithPlaceholder(msg.photoUrl, avatar, false);
		((TextView) convertView.findViewById(R.id.textViewName)).setText(msg.userName);
		((TextView) convertView.findViewById(R.id.textViewTime)).setText(msg.sendTime);
		((TextView) convertView.findViewById(R.id.textViewMessage)).setText(msg.message);
		return convertView;
	}
}
