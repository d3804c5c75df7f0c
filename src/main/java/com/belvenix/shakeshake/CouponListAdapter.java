/*
 * Shows the activity's couponList as rows of image, name and credit. The list is read from the
 * activity on every call, so load tasks can append rows and then call notifyDataSetChanged. Images
 * go through the activity's dataLoader, which the load task creates when it attaches this adapter.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

// 优惠券列表
public class CouponListAdapter extends BaseAdapter {
	final CouponListActivity activity;

	public CouponListAdapter(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null couponList counts as no rows.
		return (activity.couponList == null) ? 0 : activity.couponList.size();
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
		CouponListViewHolder holder;
		// Each row is inflated only once and then reused through the holder kept in the view tag.
		if (convertView == null) {
			holder = new CouponListViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.coupon_list_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageViewpic);
			holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
			holder.creditView = (TextView) convertView.findViewById(R.id.textViewScore);
			convertView.setTag(holder);
		} else {
			holder = (CouponListViewHolder) convertView.getTag();
		}
		activity.dataLoader.showImage(activity.couponList.get(position).imgurl, holder.imageView);
		holder.nameView.setText(activity.couponList.get(position).name);
		holder.creditView.setText(activity.couponList.get(position).credit);
		
		return convertView;
	}
}
