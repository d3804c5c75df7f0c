/*
 * Feeds the like tab of MyShowDetailActivity_V1's list, one row per entry of activity.likeList
 * with avatar, name and a friend-request control. Rows are recycled through a LikeViewHolder kept
 * in the view's tag. The add button carries the user's uid as its tag and uses
 * activity.moreClickListener to act on a tap.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class DetailLikeAdapter extends BaseAdapter {
	final MyShowDetailActivity_V1 activity;

	public DetailLikeAdapter(MyShowDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the adapter works before the first page arrives.
		return activity.likeList == null ? 0 : activity.likeList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		LikeViewHolder holder;
		if (v == null) {
			holder = new LikeViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(activity);
			v = inflater.inflate(R.layout.myshow_likelist_item, null);
			holder.nameView = (TextView) v.findViewById(R.id.textViewName);
			holder.tipsView = (TextView) v
					.findViewById(R.id.textViewAddTips);
			holder.addButton = (Button) v.findViewById(R.id.buttonAdd);
			holder.headImage = (ImageView) v
					.findViewById(R.id.imageViewUserHead);
			v.setTag(holder);
		} else {
			holder = (LikeViewHolder) v.getTag();
		}
		// A null or empty headerimg shows the default avatar; only a non-empty value is loaded,
		// and every branch sets an image on recycled rows.
		if (activity.likeList.get(position).headerimg != null) {
			if (!"".equals(activity.likeList.get(position).headerimg)) {
				activity.imageLoader.showImageWithPlaceholder(activity.likeList.get(position).headerimg,
						holder.headImage, false);
			} else {
				holder.headImage.setImageResource(R.drawable.user_default_head);
			}
		} else {
			holder.headImage.setImageResource(R.drawable.user_default_head);
		}
		// "0": not a friend yet, "1": request sent, "2": already friends
		if ("0".equals(activity.likeList.get(position).is_friend)) {
			// Only here does the button get a uid tag and a listener, so only "0" rows can start a
			// request.
			holder.addButton.setVisibility(View.VISIBLE);
			holder.addButton.setTag(activity.likeList.get(position).uid);
			holder.addButton.setOnClickListener(activity.moreClickListener);
			holder.tipsView.setVisibility(View.INVISIBLE);
		} else if ("1".equals(activity.likeList.get(position).is_friend)) {
			// The listener is cleared because the row may be recycled from a "0" row whose button
			// was still active.
			holder.addButton.setVisibility(View.INVISIBLE);
			holder.addButton.setOnClickListener(null);
			holder.tipsView.setVisibility(View.VISIBLE);
		} else if ("2".equals(activity.likeList.get(position).is_friend)) {
			holder.addButton.setVisibility(View.INVISIBLE);
			holder.addButton.setOnClickListener(null);
			// With any is_friend value other than "0", "1" or "2", the button and tips keep
			// whatever state the recycled row had.
			holder.tipsView.setVisibility(View.INVISIBLE);
		}
		// The nickname is shown whenever it is non-null; username is used only as the fallback.
		if (activity.likeList.get(position).nickname != null) {
			holder.nameView.setText(activity.likeList.get(position).nickname);
		} else {
			holder.nameView.setText(activity.likeList.get(position).username);
		}
		return v;
	}
}
