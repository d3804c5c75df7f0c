/*
 * List adapter that always reports exactly one row and renders it from the live_list_item layout
 * with a fixed channel name. A ChannelViewHolder is stored as each inflated view's tag, so a
 * recycled row reuses its name TextView without a new lookup.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class ChannelAdapter extends BaseAdapter
{

	final LiveActivity activity;

	public ChannelAdapter(LiveActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		// Fixed at one row; getItem and getItemId just echo the position they are given.
		return 1;
	}

	@Override
	public Object getItem(int arg0)
	{
		return arg0;
	}

	@Override
	public long getItemId(int arg0)
	{
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ChannelViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ChannelViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.live_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ChannelViewHolder) convertView.getTag();
		}

		holder.nameView.setText("都市频道");
		
		return convertView;
	}

}
