/*
 * Binds the replies of CompereTieDetailActivity to list rows showing name, time and text, without
 * avatars. Each row's views are found once and kept in a CommentViewHolder stored in the row's
 * tag. The name is always the username followed by a grey reply label, and the author id goes into
 * the name view's tag.
 */
package com.belvenix.shakeshake;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.response.MicroCommunityDetailComment;
import com.belvenix.shakewatchhnjs.R;

/**
 * 跟帖详细页面跟帖适配器
 *
 */
public class CompereTieDetailCommentAdapter extends BaseAdapter {

	final CompereTieDetailActivity activity;

	public CompereTieDetailCommentAdapter(CompereTieDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The list is read from the activity on each call, so a replaced list appears after
		// notifyDataSetChanged. A null list counts as empty.
		return activity.comments == null ? 0 : activity.comments.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the comment object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		if (convertView != null) {
			// A reused row brings its holder along, so only newly inflated rows look up their
			// views.
			holder = (CommentViewHolder) convertView.getTag();
		} else {
			holder = new CommentViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.microcommunitydetail_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.textViewName);
			holder.time = (TextView) convertView.findViewById(R.id.textViewTime);
			holder.content = (TextView) convertView.findViewById(R.id.textViewContent);
			convertView.setTag(holder);
		}
		// 构造字符串取得Spanned对象
		String text = String.format(
				"<html>"
						+ "<head><meta http-equiv=\"content-type\" content=\"text/html\"; charset=UTF-8\" /><style type=\"text/css\"></style></head>"
						+ "<body><font>%s</font><font color=\"#898989\">回复:</font></body>" + "</html>",
				((MicroCommunityDetailComment) activity.comments.get(position)).username + " ");
		holder.name.setText(Html.fromHtml(text));
		// Stores the author id on the name view so a row tap can look up whose reply it is.
		holder.name.setTag(((MicroCommunityDetailComment) activity.comments.get(position)).authorid);
		holder.time.setText(((MicroCommunityDetailComment) activity.comments.get(position)).dateline);
		holder.content.setText(((MicroCommunityDetailComment) activity.comments.get(position)).content);

		return convertView;
	}
}
