/*
 * Feeds the activity's items list to a ListView, one row per item showing its title, author name
 * and date. Rows are recycled: a row is inflated only when none is offered for reuse, and its
 * TextViews are cached in a holder stored as the view's tag.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class MyUgcListAdapter extends BaseAdapter {

	MyUGCListActivity activity;
	public MyUgcListAdapter (MyUGCListActivity a) {
		this.activity = a;
	}
	@Override
	public int getCount() {
		// Reads activity.items on every call, so a null list shows as empty and the activity can
		// replace the list without resetting the adapter.
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself rather than the item.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		MyUgcListViewHolder holder = null;
		if (convertView == null) {
			holder = new MyUgcListViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.myugclist_list_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.textViewTitle);
			holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
			holder.timeView = (TextView) convertView.findViewById(R.id.textViewTime);
			convertView.setTag(holder);
		} else {
			holder = (MyUgcListViewHolder) convertView.getTag();
		}
		holder.titleView.setText(activity.items.get(pos).title);
		if(activity.items.get(pos).nickname!=null){
			holder.nameView.setText(activity.items.get(pos).nickname);
		}else{
			holder.nameView.setText(activity.items.get(pos).username);
		}
		holder.timeView.setText(activity.items.get(pos).dateline);
		return convertView;
	}

}
