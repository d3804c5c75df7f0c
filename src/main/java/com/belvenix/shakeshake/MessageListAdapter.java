/*
 * Binds friend messages to rows of one layout that holds two alternative panels. A
 * "friend_btn_add" message shows the request panel with its note text and, depending on status,
 * agree and reject buttons or a result label. A "txt" message shows the plain message panel. In
 * both cases the first place the sender's nickname appears in the note is drawn in orange; when
 * nickname is null, author is matched instead. The request buttons carry the row position as their
 * tag and use the activity's two click listeners.
 */
package com.belvenix.shakeshake;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class MessageListAdapter extends BaseAdapter {
	
	final MyFriendsMessageActivity activity;
	
	public MessageListAdapter(MyFriendsMessageActivity activity) {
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MessageViewHolder holder;
		
		if(convertView == null) {
			holder = new MessageViewHolder(this);
			
			convertView = LayoutInflater.from(activity).inflate(R.layout.mymessage_list_item, null);
			holder.messageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_message);
			holder.acceptLayout = (RelativeLayout) convertView.findViewById(R.id.rl_accept);
			holder.messageText = (TextView) convertView.findViewById(R.id.textViewMessage);
			holder.timeText = (TextView) convertView.findViewById(R.id.textViewTime);
			holder.nameText = (TextView) convertView.findViewById(R.id.textViewName);
			holder.rejectButton = (Button) convertView.findViewById(R.id.buttonReject);
			holder.agreeButton = (Button) convertView.findViewById(R.id.buttonAgree);
			holder.statusText = (TextView) convertView.findViewById(R.id.textViewStatus);
			
			convertView.setTag(holder);
			
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		
		// The time is set for every content type.
		holder.timeText.setText(activity.items.get(position).dateline);
		
		// Panels are switched with GONE so that only one takes space. Content types other than
		// these two are not handled here and leave the row's views as they were.
		if ("friend_btn_add".equals(activity.items.get(position).content_type)) {
			holder.messageLayout.setVisibility(View.GONE);
			holder.acceptLayout.setVisibility(View.VISIBLE);
			
			String showText = activity.items.get(position).note;
			
			if (activity.items.get(position).nickname != null) {
				
				// indexOf gives the start of the first match, and end adds the name's length. For
				// example, the note "Ann wants to add you" with nickname "Ann" colors characters 0
				// to 3. With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end would also
				// take the color.
				int first = showText.indexOf(activity.items.get(position).nickname);      
				int end = first + activity.items.get(position).nickname.length();
				
				// When the name does not occur in the note, first is -1 and the note is shown
				// plain, so end is not used.
				if (first != -1) {
					SpannableString style = new SpannableString(showText);      
				    style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.orangecolor)), first, end, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.nameText.setText(style);  
				} else {
					holder.nameText.setText(showText);
				}
				
			} else {
				
				// Same highlighting as above, but matching author because nickname is null.
				int first = showText.indexOf(activity.items.get(position).author);      
				int end = first + activity.items.get(position).author.length();
				
				if (first != -1) {
					SpannableString style = new SpannableString(showText);      
				    style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.orangecolor)), first, end, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.nameText.setText(style);  
				} else {
					holder.nameText.setText(showText);
				}
				
				
				
			}
			
			
			
			// Only status "0" shows both buttons. Statuses "1" and "2" are the values
			// AgreeFriendTask and RejectFriendTask write on success, and each shows a result label
			// instead.
			if ("0".equals(activity.items.get(position).status)) {
				holder.agreeButton.setVisibility(View.VISIBLE);
				holder.rejectButton.setVisibility(View.VISIBLE);
				// Listeners and tags are reset on every bind because rows are recycled; the tag
				// tells the listener which item in activity.items to act on.
				holder.agreeButton.setOnClickListener(activity.firstClickListener);
				holder.agreeButton.setTag(position);
				holder.rejectButton.setOnClickListener(activity.secondClickListener);
				holder.rejectButton.setTag(position);
				holder.statusText.setVisibility(View.GONE);
			} else if ("1".equals(activity.items.get(position).status)) {
				holder.agreeButton.setVisibility(View.INVISIBLE);
				holder.rejectButton.setVisibility(View.INVISIBLE);
				holder.agreeButton.setOnClickListener(null);
				holder.rejectButton.setOnClickListener(null);
				holder.statusText.setText("已同意");
				holder.statusText.setVisibility(View.VISIBLE);
			} else if ("2".equals(activity.items.get(position).status)) {
				holder.agreeButton.setVisibility(View.INVISIBLE);
				holder.rejectButton.setVisibility(View.INVISIBLE);
				holder.agreeButton.setOnClickListener(null);
				holder.rejectButton.setOnClickListener(null);
				holder.statusText.setText("已拒绝");
				holder.statusText.setVisibility(View.VISIBLE);
			}
			
		} else if ("txt".equals(activity.items.get(position).content_type)) {
			holder.messageLayout.setVisibility(View.VISIBLE);
			holder.acceptLayout.setVisibility(View.GONE);
			
			String showText = activity.items.get(position).note;
			
			if (activity.items.get(position).nickname != null) {
				
				// Same first-match highlighting, drawn into messageText.
				int first = showText.indexOf(activity.items.get(position).nickname);      
				int end = first + activity.items.get(position).nickname.length();
				
				if (first != -1) {
					SpannableString style = new SpannableString(showText);      
				    style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.orangecolor)), first, end, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.messageText.setText(style);  
				} else {
					holder.messageText.setText(showText);
				}
				
			} else {
				
				int first = showText.indexOf(activity.items.get(position).author);      
				int end = first + activity.items.get(position).author.length();
				
				if (first != -1) {
					SpannableString style = new SpannableString(showText);      
				    style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.orangecolor)), first, end, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.messageText.setText(style);  
				} else {
					holder.messageText.setText(showText);
				}
				
			}
				
		}
		
		
		
		return convertView;
	}

}
