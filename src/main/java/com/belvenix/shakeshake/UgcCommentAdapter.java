/*
 * Shows the activity's replies in a ListView, each row with the poster's name, time and content.
 * The name line is built as a small HTML snippet, the escaped name followed by a grey label, and
 * rendered into styled text through Html.fromHtml. Row views are reused through a holder cached in
 * each view's tag.
 */
package com.belvenix.shakeshake;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class UgcCommentAdapter extends BaseAdapter {

	MyUGCDetailActivity activity;
	public UgcCommentAdapter(MyUGCDetailActivity a) {
		this.activity = a;
	}
	
	@Override
	public int getCount() {
		return activity.replies == null ? 0 : activity.replies.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position, not the reply object.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		UgcCommentViewHolder holder = null;
		if (convertView == null) {
			holder = new UgcCommentViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.microcommunitydetail_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
			holder.timeView = (TextView) convertView.findViewById(R.id.textViewTime);
			holder.contentView = (TextView) convertView.findViewById(R.id.textViewContent);
			convertView.setTag(holder);
		} else {
			holder = (UgcCommentViewHolder) convertView.getTag();
		}
		// Colour of the reply label shown after the name.
		String usercolor = "#898989";
		// 昵称为空时显示用户名，并转义以免被当作 HTML 解析
		String userhtml = "<html><head><meta http-equiv=\"content-type\" content=\"text/html\"; charset=UTF-8\" /><style type=\"text/css\"></style></head><body>"
				+ "<font>" + TextUtils.htmlEncode(String.valueOf(activity.replies.get(pos).nickname!=null?activity.replies.get(pos).nickname:activity.replies.get(pos).username)) + " " + "</font>"
				+ "<font color=\"" + usercolor + "\">回复:</font>"
				+ "</body></html>";
		holder.nameView.setText(Html.fromHtml(userhtml));
		holder.timeView.setText(activity.replies.get(pos).dateline);
		holder.contentView.setText(activity.replies.get(pos).content);
		return convertView;
	}

}
