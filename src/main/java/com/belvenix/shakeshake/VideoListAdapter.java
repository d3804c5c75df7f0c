/*
 * Supplies the rows of one tab's video list, drawing from the activity's listOfLists entry for the
 * tab index given at construction. getView reuses a recycled row through its VideoListViewHolder,
 * loads the image through the activity's dataStore and fills the texts from the item. It also tags
 * the parent list view with the tab index so the item click listener can find the tab's list.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class VideoListAdapter extends BaseAdapter {

	final XingFuActivity activity;
	/**
	 * This is the tab index into listOfLists, not a row position, and getView's own position
	 * parameter shadows it.
	 */
	int position;

	public VideoListAdapter(XingFuActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	// one row per loaded item
	@Override
	public int getCount() {
		return activity.listOfLists.get(this.position).size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row index itself, not the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoListViewHolder viewHolder = null;
		// A new row is inflated once and its child views are stored in the holder, so recycled
		// rows skip findViewById.
		if (convertView == null) {
			viewHolder = new VideoListViewHolder(this);
			convertView = LayoutInflater.from(activity.activity).inflate(
					R.layout.myvideolist_item, null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageViewPic);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.textViewTitle);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.textViewName);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.textViewTime);
			viewHolder.likeCountView = (TextView) convertView
					.findViewById(R.id.textViewLikeCount);
			viewHolder.commentCountView = (TextView) convertView
					.findViewById(R.id.textViewCommentCount);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (VideoListViewHolder) convertView.getTag();
		}
		// When the row index is past the list, filling is skipped, and a recycled row keeps its
		// old content.
		if (activity.listOfLists.get(this.position).size() > position) {
			activity.dataStore.showImage(activity.listOfLists.get(this.position)
					.get(position).eimg, viewHolder.imageView);
			viewHolder.titleView.setText(activity.listOfLists.get(this.position)
					.get(position).ename);
			viewHolder.nameView.setText(activity.listOfLists.get(this.position)
					.get(position).username);
			viewHolder.timeView.setText(activity.listOfLists.get(this.position)
					.get(position).createtime);
			// The counts are prefixed with an empty string to make text, because setText with an
			// int would treat it as a string resource id.
			viewHolder.likeCountView.setText("" + activity.listOfLists.get(this.position)
					.get(position).zan);
			viewHolder.commentCountView.setText(""
					+ activity.listOfLists.get(this.position).get(position).commentcount);
		}
		// tags the list view with its tab index for the item click listener
		parent.setTag(Integer.valueOf(this.position));
		return convertView;
	}
}
