/*
 * Supplies the rows of one video tab: tabIndex picks which of the activity's tabLists is read, and
 * each row shows the item's image, title, user name, time, and like and comment counts. Rows are
 * recycled through a VideoViewHolder kept in the row's tag. Because activity.tabLists is read on
 * every call, replacing that list on the activity changes what this adapter shows.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class VideoListAdapter2 extends BaseAdapter {
	int tabIndex;
	final XingFuLHCActivity activity;
	public VideoListAdapter2(XingFuLHCActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	@Override
	public int getCount() {
		// One row per item in this tab.
		return activity.tabLists.get(tabIndex).size();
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
		VideoViewHolder holder = null;
		if (convertView == null) {
			holder = new VideoViewHolder(this);
			convertView = LayoutInflater.from(activity.activity).inflate(
					R.layout.myvideolist_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageViewPic);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.textViewTitle);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.textViewName);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.textViewTime);
			holder.likeCountView = (TextView) convertView
					.findViewById(R.id.textViewLikeCount);
			holder.commentCountView = (TextView) convertView
					.findViewById(R.id.textViewCommentCount);
			convertView.setTag(holder);
		} else {
			holder = (VideoViewHolder) convertView.getTag();
		}
		// Skips binding for a position past the list's end; a recycled row then keeps its old
		// content.
		if (activity.tabLists.get(tabIndex).size() > position) {
			// Images load through the activity's current dataHelper, which DanqinSetupTask
			// replaces on each rebuild.
			activity.dataHelper.showImage(activity.tabLists.get(tabIndex)
					.get(position).eimg, holder.imageView);
			holder.titleView.setText(activity.tabLists.get(tabIndex).get(position).ename);
			holder.nameView.setText(activity.tabLists.get(tabIndex)
					.get(position).username);
			holder.timeView.setText(activity.tabLists.get(tabIndex)
					.get(position).createtime);
			// Counts pass through a StringBuilder so setText always receives text, whatever their
			// type.
			holder.likeCountView.setText(new StringBuilder()
					.append(activity.tabLists.get(tabIndex).get(position).zan).toString());
			holder.commentCountView.setText(new StringBuilder().append(
					activity.tabLists.get(tabIndex).get(position).commentcount)
					.toString());
		}
		// Each row bind sets the parent list view's tag to this tab's index.
		parent.setTag(this.tabIndex);
		return convertView;
	}
}
