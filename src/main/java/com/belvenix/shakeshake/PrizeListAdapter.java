/*
 * Adapts the activity's prizeList to rows showing a prize image, level, name and remaining count.
 * Rows are recycled through a ViewHolder2 stored as the view tag, so findViewById runs only when a
 * row is first inflated. Each call then fills the holder's views from the prize at that position.
 * A null list counts as empty.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class PrizeListAdapter extends BaseAdapter {
	final AdvertisementPresentActivity activity;

	public PrizeListAdapter(final AdvertisementPresentActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.prizeList == null ? 0 : activity.prizeList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the prize object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder2 holder;
		// A null convertView means there is no row to reuse, so one is inflated and its views are
		// looked up once.
		if (convertView == null) {
			holder = new ViewHolder2(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.liveshake_list_item, null);

			holder.icon = (ImageView) convertView
					.findViewById(R.id.imageViewPic);
			holder.firstText = (TextView) convertView
					.findViewById(R.id.textViewPresentNum);
			holder.secondText = (TextView) convertView
					.findViewById(R.id.textViewPresentName);
			holder.thirdText = (TextView) convertView
					.findViewById(R.id.textViewPresentLeft);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		activity.imageLoader.showImage(activity.prizeList.get(position).img,
				holder.icon);
		holder.firstText.setText(activity.prizeList.get(position).level);
		holder.secondText.setText(activity.prizeList.get(position).prize_name);
		// The remaining count follows a fixed label, e.g. num 3 shows "剩余:3".
		holder.thirdText.setText("剩余:" + activity.prizeList.get(position).num);

		return convertView;
	}
}
