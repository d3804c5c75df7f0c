/*
 * Shows the activity's plate list as rows, each holding a vehicle name and a select icon, with at
 * most one row marked as selected by index. A tap on an icon goes to the listener stored in
 * activity.clickListener, which reads the row from the icon's view id.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.response.ViolationData;
import com.belvenix.shakewatchhnjs.R;

public class ViolationAdapter extends BaseAdapter {
	final ViolationActivity activity;
	/**
	 * A value of -1 means no row is selected; any other value is a row position.
	 */
	int selected = -1;

	public ViolationAdapter(ViolationActivity activity) {
		super();
		this.activity = activity;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return activity.violations == null ? 0 : activity.violations.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViolationViewHolder holder;
		if (convertView == null) {
			holder = new ViolationViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.violation_list_item, null);
			holder.carNameView = (TextView) convertView.findViewById(R.id.textViewCarName);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.imageViewSelect);
			convertView.setTag(holder);
		} else {
			holder = (ViolationViewHolder) convertView.getTag();
		}

		holder.carNameView.setText(((ViolationData) activity.violations.get(position)).vehicle);
		// Every row sets its icon in both cases because a recycled row keeps the previous row's
		// image.
		if (position == selected) {
			holder.selectIcon.setImageResource(R.drawable.select_on);
		} else {
			holder.selectIcon.setImageResource(R.drawable.select_off);
		}

		// The row position is stored as the view id so the click listener can tell which row was tapped
		holder.selectIcon.setId(position);
		// The same listener instance is shared by every row.
		holder.selectIcon.setOnClickListener(activity.clickListener);
		return convertView;
	}
}
