/*
 * Feeds the activity's comment list into a ListView, one row per entry, and reads that shared list
 * from the activity on every call, so replacing it or appending to it and then notifying the
 * adapter shows the change. Rows are recycled through a view holder kept in each row's tag. Each
 * row shows an HTML-formatted name line, the time and the content.
 */
package com.belvenix.shakeshake;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.response.CommentData;
import com.belvenix.shakewatchhnjs.R;

public class CommentAdapter3 extends BaseAdapter {
	final VideoViewPlayingActivity activity;

	public CommentAdapter3(VideoViewPlayingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list can be shown before any comments load.
		return activity.comments == null ? 0 : activity.comments.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself rather than the comment, so callers that need the data read
		// activity.comments directly.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder5 holder;
		// Only a new row is inflated and looked up, because a recycled row already carries its
		// holder in its tag.
		if (convertView == null) {
			holder = new CommentViewHolder5(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.microcommunitydetail_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
			holder.timeView = (TextView) convertView.findViewById(R.id.textViewTime);
			holder.contentView = (TextView) convertView.findViewById(R.id.textViewContent);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder5) convertView.getTag();
		}

		// Template whose %s slot receives the name, followed by a fixed grey-coloured label.
		String nickname = "<html><head><meta http-equiv=\"content-type\" content="
				+ "\"text/html\"; charset=UTF-8\" /><style type=\"text/css\"></style></head>"
				+ "<body><font>%s</font><font color=\"#898989\">回复:</font></body></html>";

		// Names are escaped so they are shown as plain text inside the HTML template
		String nickname2= (activity.comments.get(position).nickname != null)? String.format(nickname, TextUtils.htmlEncode(activity.comments
				.get(position).nickname)) : String.format(nickname, TextUtils.htmlEncode(String.valueOf(activity.comments
				.get(position).username)));
		holder.nameView.setText(Html.fromHtml(nickname2));
		holder.timeView.setText(activity.comments.get(position).dateline);
		holder.contentView.setText(activity.comments.get(position).content);
		return convertView;
	}
}
