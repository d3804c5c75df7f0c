/*
 * List adapter that draws the news activity's newsList as rows of image and title. It reads the
 * list from the activity on every call, so items added later show after notifyDataSetChanged. Rows
 * are recycled through a view holder kept in each row's tag.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.response.CompereData;
import com.belvenix.shakewatchhnjs.R;

public class SpecialNewsAdapter extends BaseAdapter {
	final SpecialNewsActivity activity;

	public SpecialNewsAdapter(SpecialNewsActivity specialNewsActivity) {
		activity = specialNewsActivity;
	}

	@Override
	public int getCount() {
		return activity.newsList == null ? 0 : activity.newsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the news item; code that needs the item reads newsList
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpecialNewsViewHolder holder = null;
		// 复用已有的convertView
		if (convertView == null) {
			holder = new SpecialNewsViewHolder(this);
			// Inflated with a null parent, so the list supplies default layout params for the row.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.tvnews_list_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.imageViewPic);
			holder.title = (TextView) convertView
					.findViewById(R.id.textViewTitle);
			convertView.setTag(holder);
		} else {
			holder = (SpecialNewsViewHolder) convertView.getTag();
		}
		// Image and title are set on every call, including recycled rows, so a reused row never
		// keeps the previous item's content. Each element must be a CompereData.
		activity.loader.showImage(((CompereData) activity.newsList.get(position)).img,
				holder.image);
		holder.title.setText(((CompereData) activity.newsList.get(position)).title);
		return convertView;
	}	
}
