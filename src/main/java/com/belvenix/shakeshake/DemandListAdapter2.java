/*
 * Binds DemandListActivity's demandList to rows from demandlist_item, each showing the subject and
 * an image that activity.dataLoader loads from video_info.i. The list is read live, so whoever
 * changes it must call notifyDataSetChanged, as DemandListPageTask does.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

/**
 * 点播直播列表适配器
 * 
 * @see android.widget.BaseAdapter
 */
public class DemandListAdapter2 extends BaseAdapter {

	final DemandListActivity activity;

	public DemandListAdapter2(DemandListActivity a) {
		activity = a;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return activity.demandList == null ? 0 : activity.demandList.size();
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
		DemandListViewHolder holder;
		// 初次加载子项
		if (convertView == null) {
			holder = new DemandListViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.demandlist_item, null);
			holder.picture = (ImageView) convertView
					.findViewById(R.id.imageViewPic);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.textViewTitle);
			
			convertView.setTag(holder);
		} else {
			holder = (DemandListViewHolder) convertView.getTag();
		}

		// position indexes demandList directly, so the list must not shrink between getCount and
		// this call.
		holder.titleText.setText(activity.demandList.get(position).subject);
		// The image is requested on every bind, so a recycled ImageView is handed the current
		// row's image.
		activity.dataLoader.showImage(activity.demandList.get(position).video_info.i,
				holder.picture);

		return convertView;
	}
}
