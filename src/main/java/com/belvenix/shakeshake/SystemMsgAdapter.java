/*
 * List adapter that draws the notice activity's messages as rows with an image, a title and a
 * button. Rows are recycled through a view holder kept in each row's tag. Each row's button shares
 * one click listener, and the button's id carries the row position.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.response.CompereData;
import com.belvenix.shakewatchhnjs.R;

public class SystemMsgAdapter extends BaseAdapter {
	final SystemMSGActivity activity;

	public SystemMsgAdapter(SystemMSGActivity systemMSGActivity) {
		activity = systemMSGActivity;
	}

	@Override
	public int getCount() {
		return activity.messages == null ? 0 : activity.messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the notice; the listeners index messages themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SystemMsgViewHolder holder = null;
		// 判断是否有取通过中转convertView
		if (convertView == null) {
			holder = new SystemMsgViewHolder(this);
			// Inflated with a null parent, so the list supplies default layout params for the row.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.compere_list_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.imageViewpic);
			holder.name = (TextView) convertView
					.findViewById(R.id.textViewName);
			holder.exchangeButton = (Button) convertView
					.findViewById(R.id.buttonexchange);
			convertView.setTag(holder);
		} else {
			holder = (SystemMsgViewHolder) convertView.getTag();
		}
		// Contents are set again on every call, so a recycled row never shows an earlier notice.
		// Each element must be a CompereData.
		activity.loader.showImage(((CompereData) activity.messages.get(position)).img, holder.image);
		holder.name.setText(((CompereData) activity.messages.get(position)).title);
		// The button's view id is replaced by the row position. SystemMsgClickListener reads it
		// back with getId() as an index into messages, so the id is reset on every bind.
		holder.exchangeButton.setId(position);// 跟选中的公告项绑定在一起
		holder.exchangeButton.setOnClickListener(activity.clickListener);// 注册转向公告页面
		return convertView;
	}
}
