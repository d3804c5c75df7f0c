/*
 * Shows the user's score history from activity.records. getCount follows the size of that list and
 * returns 0 while it is null. getView inflates a row once, keeps its four text views in a
 * ScoreViewHolder in the view tag, and fills them from the record at that position.
 * ScoreRecordLoadTask appends each page to activity.records and calls notifyDataSetChanged to
 * refresh the rows.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class ScoreRecordAdapter extends BaseAdapter {

	final MyScoreRecordActivity activity;
	
	public ScoreRecordAdapter(MyScoreRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.records == null ? 0 : activity.records.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ScoreViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ScoreViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.myscorerecord_list_item, null);
			
			viewHolder.type = (TextView) convertView.findViewById(R.id.textViewType);
			viewHolder.message = (TextView) convertView.findViewById(R.id.textViewMessage);
			viewHolder.time = (TextView) convertView.findViewById(R.id.textViewTime);
			viewHolder.score = (TextView) convertView.findViewById(R.id.textViewScore);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ScoreViewHolder) convertView.getTag();
		}
		
		viewHolder.type.setText(activity.records.get(position).type);
		viewHolder.message.setText(activity.records.get(position).content);
		viewHolder.time.setText(activity.records.get(position).dateline);
		// A score containing "+" is drawn green and any other score red. For example, "+10" is
		// green while "-5" and "5" are red. The score must be non-null here.
		if (activity.records.get(position).score.indexOf("+") == -1)
			viewHolder.score.setTextColor(0xffff0000);
		else
			viewHolder.score.setTextColor(0xff00ff00);
		viewHolder.score.setText(activity.records.get(position).score);
		
		return convertView;
	}

	
}
