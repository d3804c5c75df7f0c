/*
 * Binds activity.couponList of a CouponTypeListActivity to rows showing a coupon's image, name and
 * credit. It reads the activity's list on every call, so the load tasks change that list and then
 * call notifyDataSetChanged.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.response.CouponListData;
import com.belvenix.shakewatchhnjs.R;

public class CouponTypeListAdapter extends BaseAdapter {
	
	final CouponTypeListActivity activity;

	public CouponTypeListAdapter(CouponTypeListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Null counts as zero rows, so an adapter set before the first page shows an empty list.
		return activity.couponList == null ? 0 : activity.couponList.size();
	}

	@Override
	public Object getItem(int position) {
		// The position is returned in place of the coupon; CouponItemClickListener reads
		// couponList itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponTypeViewHolder holder;
		// Views are found once per inflated row and kept in a CouponTypeViewHolder tag; recycled
		// rows take them from that tag.
		if (convertView == null) {
			holder = new CouponTypeViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.coupon_list_item_v1, null);
			holder.coverImage = (ImageView) convertView.findViewById(R.id.imageViewpic);
			holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
			holder.scoreView = (TextView) convertView.findViewById(R.id.textViewScore);
			convertView.setTag(holder);
		} else {
			holder = (CouponTypeViewHolder) convertView.getTag();
		}
		// The position here excludes header rows, so it indexes couponList directly.
		activity.dataLoader.showImage(((CouponListData) activity.couponList.get(position)).imgurl, holder.coverImage);
		holder.nameView.setText(((CouponListData) activity.couponList.get(position)).name);
		holder.scoreView.setText(((CouponListData) activity.couponList.get(position)).credit);
		return convertView;
	}

}
