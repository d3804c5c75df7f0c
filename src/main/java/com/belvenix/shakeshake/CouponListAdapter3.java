/*
 * Binds each coupon record in the activity's items list to a row of the coupon list. Row views are
 * reused through a CouponViewHolder stored as each view's tag. A row shows the image (loaded
 * through the activity's dataHelper), name, formatted deadline, code and status. The QR image
 * carries the coupon code as its tag and shares the activity's click listener. Deadlines come from
 * end_time in seconds, so "1234" becomes 1234000 ms before formatting.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

import java.text.SimpleDateFormat;

public class CouponListAdapter3 extends BaseAdapter {
	
	final MyCouponRecordActivity activity;
	SimpleDateFormat dateFormat;
	
	public CouponListAdapter3(MyCouponRecordActivity activity) {
		this.activity = activity;
		// Created once per adapter and reused for every row's deadline.
		this.dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
	}
	

	@Override
	public int getCount() {
		// A null items list counts as empty, so the list shows no rows until data is loaded.
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the record; records are read from activity.items.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CouponViewHolder holder;
		
		if(convertView == null) {
			holder = new CouponViewHolder(this);
			
			// Child views are looked up only here, when a row is first inflated, and are kept in
			// the holder.
			convertView = LayoutInflater.from(activity).inflate(R.layout.mycoupon_list_item, null);
			holder.couponImage = (ImageView) convertView.findViewById(R.id.imageViewCouponIMG);
			holder.nameText = (TextView) convertView.findViewById(R.id.textViewName);
			holder.deadlineText = (TextView) convertView.findViewById(R.id.textViewDeadline);
			holder.qrCodeImage = (ImageView) convertView.findViewById(R.id.imageViewQRCode);
			holder.codeText = (TextView) convertView.findViewById(R.id.textViewCode);
			holder.statusText = (TextView) convertView.findViewById(R.id.textViewStatus);
			
			// The holder rides on the view's tag so that a recycled row can skip the lookups.
			convertView.setTag(holder);
			
		} else {
			// A recycled row already holds a holder from its first inflation.
			holder = (CouponViewHolder) convertView.getTag();
		}
		
		
		// Every field is set on each bind, because a recycled row still shows the previous
		// record's values.
		activity.dataHelper.showImage(activity.items.get(position).imgurl, holder.couponImage);
		holder.nameText.setText(activity.items.get(position).name);
		// end_time is in seconds; append "000" to get milliseconds
		holder.deadlineText.setText(dateFormat.format(Long.valueOf(activity.items.get(position).end_time+"000")));
		
		// The tag tells the shared click listener which row's code was tapped.
		holder.qrCodeImage.setTag(activity.items.get(position).code);
		holder.qrCodeImage.setOnClickListener(activity.clickListener);
		
		holder.codeText.setText(activity.items.get(position).code);
		
		// Only the exact literal "未使用" turns the status orange; any other value, including null,
		// is gray. Both branches set a color so that a recycled row never keeps the old one.
		holder.statusText.setText(activity.items.get(position).status);
		if("未使用".equals(activity.items.get(position).status)){
			holder.statusText.setTextColor(activity.getResources().getColor(R.color.orangecolor));
		}else {
			holder.statusText.setTextColor(activity.getResources().getColor(R.color.sgraycolor));
		}
		
		return convertView;
	}

}
