/*
 * Binds each reply in the detail activity's comments list to a row showing avatar, display name,
 * time and text. Rows are reused through a ViewHolderV1 kept in the view's tag. The author id is
 * stored in the name view's tag so NameClickListener can read it when a row is tapped.
 */
package com.belvenix.shakeshake;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.response.MicroCommunityDetailComment;
import com.belvenix.shakewatchhnjs.R;

/**
 * 跟帖详细页面跟帖适配器
 *
 */
public class CommentV1Adapter extends BaseAdapter {

	final CompereTieDetailActivity_V1 activity;

	public CommentV1Adapter(CompereTieDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reads the activity's list on every call, so replacing that list and calling
		// notifyDataSetChanged is enough to refresh the rows. A null list shows nothing.
		return activity.comments == null ? 0 : activity.comments.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the comment.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderV1 holder = null;
		if (convertView != null) {
			// A recycled row already carries its holder, so the findViewById lookups run only once
			// per inflated row.
			holder = (ViewHolderV1) convertView.getTag();
		} else {
			holder = new ViewHolderV1(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.microcommunitydetail_list_item_v1, null);
			holder.name = (TextView) convertView.findViewById(R.id.textViewName);
			holder.time = (TextView) convertView.findViewById(R.id.textViewTime);
			holder.content = (TextView) convertView.findViewById(R.id.textViewContent);
			holder.avatar = (ImageView)convertView.findViewById(R.id.imageViewUserHead) ;
			convertView.setTag(holder);
		}
		// 设置用户头像
		if (!"".equals(((MicroCommunityDetailComment) activity.comments.get(position)).avatar)) {
			activity.imageLoader.showImageWithPlaceholder(((MicroCommunityDetailComment) activity.comments.get(position)).avatar,
					holder.avatar, false);
		} else {
			holder.avatar.setImageResource(R.drawable.user_default_head);
		}
		// 构造字符串取得Spanned对象
		String text;
		// The nickname is preferred, and the username is used only when the nickname is null. For
		// nickname Amy the HTML holds Amy plus a space, followed by a grey 回复: label.
		if (((MicroCommunityDetailComment) activity.comments.get(position)).nickname != null) {
			text = String
					.format("<html>"
							+ "<head><meta http-equiv=\"content-type\" content=\"text/html\"; charset=UTF-8\" /><style type=\"text/css\"></style></head>"
							+ "<body><font>%s</font><font color=\"#898989\">回复:</font></body>"
							+ "</html>", ((MicroCommunityDetailComment) activity.comments.get(position)).nickname
							+ " ");
		} else {
			text = String
					.format("<html>"
							+ "<head><meta http-equiv=\"content-type\" content=\"text/html\"; charset=UTF-8\" /><style type=\"text/css\"></style></head>"
							+ "<body><font>%s</font><font color=\"#898989\">回复:</font></body>"
							+ "</html>", ((MicroCommunityDetailComment) activity.comments.get(position)).username
							+ " ");
		}
		// Html.fromHtml turns the markup into styled text, so the grey colour applies only to the
		// label.
		holder.name.setText(Html.fromHtml(text));
		// NameClickListener later reads this author id back from the tag.
		holder.name.setTag(((MicroCommunityDetailComment) activity.comments.get(position)).authorid);
		holder.time.setText(((MicroCommunityDetailComment) activity.comments.get(position)).dateline);
		holder.content.setText(((MicroCommunityDetailComment) activity.comments.get(position)).content);

		return convertView;
	}
}
