/*
 * Renders the user's group-buy orders as list rows, reading each order directly from the
 * activity's items list. Rows are inflated once and recycled through a holder stored on the tag.
 * Each bind fills the image, title, first spec, date, quantity, price and status text, then styles
 * the status and the action button by order state.
 */
package com.belvenix.shakeshake;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

import java.text.SimpleDateFormat;

public class GrouponListAdapter2 extends BaseAdapter {

	final GrouponMyActivity activity;
	SimpleDateFormat dateFormat = null;
	/**
	 * One listener serves every row's button and finds its row through the position tag set in
	 * getView.
	 */
	View.OnClickListener clickListener = new OrderButtonClickListener(this);

	public GrouponListAdapter2(GrouponMyActivity theActivity) {
		activity = theActivity;
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	}

	@Override
	public int getCount() {
		return null == activity.items ? 0 : activity.items.size();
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
		GrouponViewHolder2 holder = null;

		if (null == convertView) {
			holder = new GrouponViewHolder2(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.mygroupon_list_item, null);
			holder.picView = (ImageView) convertView.findViewById(R.id.imageViewPic);
			holder.titleView = (TextView) convertView.findViewById(R.id.textViewTitle);
			holder.specView = (TextView) convertView.findViewById(R.id.textViewArr);
			holder.dateView = (TextView) convertView.findViewById(R.id.textViewDate);
			holder.countView = (TextView) convertView.findViewById(R.id.textViewCount);
			holder.costView = (TextView) convertView.findViewById(R.id.textViewCost);
			holder.statusView = (TextView) convertView.findViewById(R.id.textViewSendStatus);
			holder.confirmButton = (Button) convertView.findViewById(R.id.buttonConfirm);
			convertView.setTag(holder);
		} else {
			holder = (GrouponViewHolder2) convertView.getTag();
		}

		activity.imageLoader.showImage(activity.items.get(position).default_image, holder.picView);
		holder.titleView.setText(activity.items.get(position).goods_name);
		// Only the first spec entry is shown, so spec_quantity must not be empty.
		holder.specView.setText(activity.items.get(position).spec_quantity[0].spec);
		// add_time is in seconds, and appending 000 turns it into milliseconds, e.g. 1500000000
		// becomes 1500000000000 before formatting.
		holder.dateView.setText(dateFormat.format(Long.valueOf(activity.items.get(position).add_time + "000")));
		holder.countView.setText(activity.items.get(position).spec_quantity[0].qty);
		// Puts the ¥ sign (U+00A5) in front of the total price.
		holder.costView.setText("\u00a5" + activity.items.get(position).totalprice);
		holder.statusView.setText(activity.items.get(position).statedesc);

		String orderstate = activity.items.get(position).orderstate;
		// Rows are recycled, so each branch sets the colour and visibility again; a missing state
		// hides the button.
		if (null != orderstate && !"".equals(orderstate)) {
			// State 5 shows its status in red, and every other state uses the grey resource
			// colour.
			if (orderstate.equals("5")) {
				holder.statusView.setTextColor(Color.parseColor("#FF0000"));
			} else {
				holder.statusView.setTextColor(activity.getResources().getColor(R.color.mgraycolor));
			}
			// States 1 and 2 offer cancelling the order, state 4 offers confirming receipt, and
			// any other state hides the button; OrderActionListener maps the same codes to delete
			// and confirm requests.
			if (orderstate.equals("1") || orderstate.equals("2")) {
				holder.confirmButton.setBackgroundResource(R.drawable.mygroupon_dellist_btn);
				holder.confirmButton.setText("取消订单");
				holder.confirmButton.setTextColor(activity.getResources().getColor(R.color.mgraycolor));
				holder.confirmButton.setVisibility(View.VISIBLE);
			} else {
				if (orderstate.equals("4")) {
					holder.confirmButton.setBackgroundResource(R.drawable.mygroupon_confirmlist_btn);
					holder.confirmButton.setText("确认收货");
					holder.confirmButton.setTextColor(Color.parseColor("#FF0000"));
					holder.confirmButton.setVisibility(View.VISIBLE);
				} else {
					holder.confirmButton.setVisibility(View.INVISIBLE);
				}
			}
			// The tag is the row position, which OrderButtonClickListener reads back to find the
			// order.
			holder.confirmButton.setTag(Integer.valueOf(position));
			holder.confirmButton.setOnClickListener(clickListener);
		} else {
			holder.confirmButton.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
