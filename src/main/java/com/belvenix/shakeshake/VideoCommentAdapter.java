/*
 * Adapts the activity's likes list to rows showing each liker's head image, name and friend state.
 * Rows reuse a LikeListHolder kept as the view tag. Each getView fills that holder from the like
 * at the given position, using headerimg to choose the avatar and is_friend to choose between the
 * add button and the tips text. The add button carries the liker's uid as its tag and uses the
 * activity's voiceClickListener.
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

public class VideoCommentAdapter extends BaseAdapter {
	final MyVideoDetailActivity activity;

	public VideoCommentAdapter(final MyVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.likes == null ? 0 : activity.likes.size();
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
		final LikeListHolder holder;
		if (convertView == null) {
			holder = new LikeListHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.myshow_likelist_item, null);

			holder.nameText = (TextView) convertView
					.findViewById(R.id.textViewName);
			holder.tipsText = (TextView) convertView
					.findViewById(R.id.textViewAddTips);
			holder.addButton = (Button) convertView
					.findViewById(R.id.buttonAdd);
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.imageViewUserHead);
			convertView.setTag(holder);
		} else {
			holder = (LikeListHolder) convertView.getTag();
		}

		// A non-empty headerimg is loaded and an empty one shows the default head. A null
		// headerimg leaves whatever image the reused row had.
		if (activity.likes.get(position).headerimg != null) {
			if (!"".equals(activity.likes.get(position).headerimg)) {
				activity.imageLoader.showImageWithPlaceholder(
						activity.likes.get(position).headerimg,
						holder.headImage, false);
			} else {
				holder.headImage.setImageResource(R.drawable.user_default_head);
			}
		}

		// An is_friend of "0" shows the add button with the uid tag, "1" shows the tips text, and
		// "2" hides both. Any other value leaves the reused row's state as it was.
		if ("0".equals(activity.likes.get(position).is_friend)) {
			holder.addButton.setVisibility(View.VISIBLE);
			holder.addButton.setTag(activity.likes.get(position).uid);
			holder.addButton.setOnClickListener(activity.voiceClickListener);
			holder.tipsText.setVisibility(View.INVISIBLE);
		} else if ("1".equals(activity.likes.get(position).is_friend)) {
			holder.addButton.setVisibility(View.INVISIBLE);
			// Clearing the listener keeps a reused row's hidden button from acting on an earlier
			// uid.
			holder.addButton.setOnClickListener(null);
			holder.tipsText.setVisibility(View.VISIBLE);
		} else if ("2".equals(activity.likes.get(position).is_friend)) {
			holder.addButton.setVisibility(View.INVISIBLE);
			holder.addButton.setOnClickListener(null);
			holder.tipsText.setVisibility(View.INVISIBLE);
		}
		// The nickname is used when present, otherwise the username.
		if (activity.likes.get(position).nickname != null) {
			holder.nameText.setText(activity.likes.get(position).nickname);
		} else {
			holder.nameText.setText(activity.likes.get(position).username);
		}
		return convertView;
	}
}
