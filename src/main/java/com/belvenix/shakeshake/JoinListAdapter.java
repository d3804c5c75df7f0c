package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

import java.text.SimpleDateFormat;

public class JoinListAdapter extends BaseAdapter {

	final JoinActivity activity;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	public JoinListAdapter(final JoinActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.items == null ? 0 : activity.items.size();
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
		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.
		JoinListHolder holder;

		// When convertView is not null, we can reuse it directly, there is no need
		// to re-inflate it. We only inflate a new View when the convertView supplied
		// by ListView is null.
		if (convertView == null) {
			holder = new JoinListHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.join_listitem, null);
			holder.picView = (ImageView) convertView.findViewById(R.id.imageViewpic);
			holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
			holder.timeView = (TextView) convertView.findViewById(R.id.textViewTime);
			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the views
			holder = (JoinListHolder) convertView.getTag();
		}
		activity.helper.showImage(activity.items.get(position).ImgUrl, holder.picView);
		holder.nameView.setText(activity.items.get(position).Subject);
		holder.timeView.setText(dateFormat.format(Long.valueOf(activity.items.get(position).StartTime + "000")));
		return convertView;
	}
	
	

}
