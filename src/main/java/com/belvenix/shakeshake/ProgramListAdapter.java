/*
 * List adapter that shows the activity's items, one tvnews_list_item row per entry, with an image
 * loaded through the activity's helper and a title. Rows are recycled through a ProgramViewHolder
 * kept in each view's tag.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class ProgramListAdapter extends BaseAdapter
{

	final JuShuoHaoKanActivity activity;

	public ProgramListAdapter(JuShuoHaoKanActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		// Null items count as zero rows.
		return activity.items == null ? 0 : activity.items.size();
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
		ProgramViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ProgramViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.tvnews_list_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.imageViewPic);
			holder.title = (TextView) convertView.findViewById(R.id.textViewTitle);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ProgramViewHolder) convertView.getTag();
		}

		// The position indexes items directly; because getCount returns the list size, it stays in
		// range.
		activity.helper.showImage(activity.items.get(position).img, holder.image);
		holder.title.setText(activity.items.get(position).title);
		return convertView;
	}

}
