/*
 * Binds the prize records in activity.items to list rows. getCount follows the size of that list
 * and returns 0 while it is null. getView inflates a row once, caches its six views in a
 * PresentViewHolder in the view tag, and fills them from the record at that position. The picture
 * loads through activity.dataHelper. PresentLoadTask appends each page to activity.items and calls
 * notifyDataSetChanged, so the adapter keeps no copy of its own.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class PresentAdapter extends BaseAdapter {

	final MyLiveShakePresentActivity activity;
	
	public PresentAdapter(MyLiveShakePresentActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position, not the record, so callers must read activity.items
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PresentViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new PresentViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.myliveshakepresent_listitem, null);
			viewHolder.picture = (ImageView) convertView.findViewById(R.id.imageViewPic);
			viewHolder.funcName = (TextView) convertView.findViewById(R.id.textViewPresentFuntionName);
			viewHolder.num = (TextView) convertView.findViewById(R.id.textViewPresentNum);
			viewHolder.prizeName = (TextView) convertView.findViewById(R.id.textViewPresentName);
			viewHolder.sendStatus = (TextView) convertView.findViewById(R.id.textViewPresentSend);
			viewHolder.time = (TextView) convertView.findViewById(R.id.textViewTime);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (PresentViewHolder) convertView.getTag();
		}
		// Every field is set on each bind, so a recycled row never shows text from its previous
		// item.
		activity.dataHelper.showImage(activity.items.get(position).img, viewHolder.picture);
		viewHolder.funcName.setText(activity.items.get(position).task_name);
		viewHolder.num.setText(activity.items.get(position).level);
		viewHolder.prizeName.setText(activity.items.get(position).prize_name);
		viewHolder.sendStatus.setText(activity.items.get(position).delivery_status);
		viewHolder.time.setText(activity.items.get(position).create_time);
		
		return convertView;
	}

	
}
