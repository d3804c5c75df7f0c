/*
 * Adapts the activity's comments list to rows with head image, author label, time and message.
 * Rows reuse a CommentViewHolder6 kept as the view tag. The author label is a small HTML fragment
 * rendered through Html.fromHtml: the nickname, or the username when the nickname is null,
 * followed by a grey reply label.
 */
package com.belvenix.shakeshake;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class VideoDetailAdapter extends BaseAdapter {
	final MyVideoDetailActivity activity;

	public VideoDetailAdapter(final MyVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.comments == null ? 0 : activity.comments.size();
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
		final CommentViewHolder6 holder;
		if (convertView == null) {
			holder = new CommentViewHolder6(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.microcommunitydetail_list_item_v1, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.textViewName);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.textViewTime);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.textViewContent);
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.imageViewUserHead);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder6) convertView.getTag();
		}

		// A non-empty URL is loaded and an empty one shows the default head. A null URL keeps the
		// reused row's image.
		if (activity.comments.get(position).headerimg != null) {
			if (!"".equals(activity.comments.get(position).headerimg)) {
				activity.imageLoader.showImageWithPlaceholder(
						activity.comments.get(position).headerimg,
						holder.headImage, false);
			} else {
				holder.headImage.setImageResource(R.drawable.user_default_head);
			}
		}
		String content = null;
		// For example, nickname "abc" renders "abc " in the default colour and then "回复:" in
		// #898989.
		if (activity.comments.get(position).nickname != null) {
			content = "<html>" + "<head>"
					+ "<meta http-equiv=\"content-type\" content=\"text/html\"; charset=UTF-8\" />"
					+ "<style type=\"text/css\"></style>" + "</head>"
					+ "<body>" + "<font>"
					+ activity.comments.get(position).nickname + " "
					+ "</font>" + "<font color=\"#898989\">" + "回复:"
					+ "</font>" + "</body>" + "</html>";
		} else {
			content = "<html>" + "<head>"
					+ "<meta http-equiv=\"content-type\" content=\"text/html\"; charset=UTF-8\" />"
					+ "<style type=\"text/css\"></style>" + "</head>"
					+ "<body>" + "<font>"
					+ activity.comments.get(position).username + " " + "</font>"
					+ "<font color=\"#898989\">" + "回复:" + "</font>"
					+ "</body>" + "</html>";
		}

		holder.nameText.setText(Html.fromHtml(content));
		// The author's uid is kept as the name view's tag so it can be read back from that view.
		holder.nameText.setTag(activity.comments.get(position).uid);
		holder.timeText.setText(activity.comments.get(position).dateline);
		holder.contentText.setText(activity.comments.get(position).message);
		return convertView;
	}
}
