/*
 * Supplies the rows of VoteActivity's vote list from activity.voteList. Each row shows a title and
 * an exchange button wired to the activity's shared click listener. Rows are recycled through a
 * VoteItemHolder stored as the view's tag.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belvenix.response.VoteData;
import com.belvenix.shakewatchhnjs.R;

public class VoteListAdapter extends BaseAdapter {

	final VoteActivity activity;
	
	public VoteListAdapter(VoteActivity ac){
		super();
		activity=ac;
	}
	
	@Override
	public int getCount() {
		return activity.voteList==null?0:activity.voteList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the VoteData, so callers must read activity.voteList
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		VoteItemHolder holder;
		if(convertView==null){
			holder=new VoteItemHolder(this);
			// Inflated without a parent, so the row's layout parameters from the XML root are not
			// applied.
			convertView=LayoutInflater.from(activity).inflate(R.layout.vote_list_item, null);
			holder.titleView=(TextView) convertView.findViewById(R.id.textViewTitle);
			holder.exchangeButton=(Button) convertView.findViewById(R.id.buttonexchange);
			// The holder is stored as the tag so the else branch can reuse it when this view comes
			// back as convertView.
			convertView.setTag(holder);
		}else{
			holder=(VoteItemHolder) convertView.getTag();
		}
		holder.titleView.setText(((VoteData) activity.voteList.get(position)).title);
		// The button's id is overwritten with the row position, so the one shared
		// exchangeClickListener can recover which row was pressed from v.getId().
		holder.exchangeButton.setId(position);
		holder.exchangeButton.setOnClickListener(activity.exchangeClickListener);
		return convertView;
	}

}
