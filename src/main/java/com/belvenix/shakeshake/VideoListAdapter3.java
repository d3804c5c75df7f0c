/*
 * Lists the videos of one tab of YueCeYKXActivity. page picks which list in tabDataLists the
 * adapter reads, and getView fills an inflated or recycled row through a VideoItemHolder with
 * picture, title, user name, time, like count and comment count.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class VideoListAdapter3 extends BaseAdapter {
	int page;
	final YueCeYKXActivity activity;
	/**
	 * idx must be a valid index into tabDataLists, since getCount reads that list without a check.
	 */
	public VideoListAdapter3(YueCeYKXActivity arg,int idx) {
		super();
		activity = arg;
		page = idx;
	}

	@Override
	public int getCount() {
		return activity.tabDataLists.get(page).size();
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
		VideoItemHolder holder;
		if (convertView == null) {
			holder = new VideoItemHolder(this);
			// The inflater's context is the one held in the activity's own activity field.
			convertView = LayoutInflater.from(
					activity.activity).inflate(R.layout.myvideolist_item,
					null);
			holder.picture = (ImageView) convertView
					.findViewById(R.id.imageViewPic);
			holder.title = (TextView) convertView
					.findViewById(R.id.textViewTitle);
			holder.userName = (TextView) convertView
					.findViewById(R.id.textViewName);
			holder.time = (TextView) convertView
					.findViewById(R.id.textViewTime);
			holder.likeCount = (TextView) convertView
					.findViewById(R.id.textViewLikeCount);
			holder.commentCount = (TextView) convertView
					.findViewById(R.id.textViewCommentCount);
			convertView.setTag(holder);
		} else {
			holder = (VideoItemHolder) convertView.getTag();
		}
		// A row is filled only while the position is still inside the list; otherwise a recycled
		// row keeps its old content.
		if(activity.tabDataLists.get(page).size()>position){
			activity.utils.showImage(activity.tabDataLists.get(page).get(position).eimg, holder.picture);
			holder.title.setText(activity.tabDataLists.get(page).get(position).ename);
			holder.userName.setText(activity.tabDataLists.get(page).get(position).username);
			holder.time.setText(activity.tabDataLists.get(page).get(position).createtime);
			// Concatenating "" turns the like and comment counts into text.
			holder.likeCount.setText(activity.tabDataLists.get(page).get(position).zan + "");
			holder.commentCount.setText(activity.tabDataLists.get(page).get(position).commentcount + "");
		}
		// The parent list is tagged with this adapter's page index, so code reading the parent's
		// tag can tell which tab it shows.
		parent.setTag(page);
		return convertView;
	}


}
