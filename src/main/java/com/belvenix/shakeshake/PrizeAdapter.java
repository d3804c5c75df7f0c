/*
 * List adapter for the live shake prize list, reading rows straight from the activity's shakeList.
 * Each row shows the prize image through the activity's image loader, plus its level, name and
 * remaining count. Views are recycled with a PrizeViewHolder kept in each row's tag.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class PrizeAdapter extends BaseAdapter
{

	final LiveShakeActivity activity;

	public PrizeAdapter(LiveShakeActivity activity)
	{
		super();
		this.activity = activity;
	}

	public int getCount()
	{
		// A null list counts as empty, so the ListView shows no rows until a list exists.
		return activity.shakeList == null ? 0 : activity.shakeList.size();
	}

	public Object getItem(int arg0)
	{
		return arg0;
	}

	public long getItemId(int arg0)
	{
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		PrizeViewHolder holder = null;
		if (convertView == null)
		{
			holder = new PrizeViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.liveshake_list_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.imageViewPic);
			holder.level = (TextView) convertView.findViewById(R.id.textViewPresentNum);
			holder.prizeName = (TextView) convertView.findViewById(R.id.textViewPresentName);
			holder.leftCount = (TextView) convertView.findViewById(R.id.textViewPresentLeft);
			convertView.setTag(holder);
		}
		else
		{
			holder = (PrizeViewHolder) convertView.getTag();
		}

		// The loader is read from the activity on every draw, so once RefreshCheckOutTask swaps in
		// a new loader, later rows use it.
		activity.utils.showImage(activity.shakeList.get(position).img, holder.image);
		holder.level.setText(activity.shakeList.get(position).level);
		holder.prizeName.setText(activity.shakeList.get(position).prize_name);
		// The remaining count follows a fixed prefix; for example, num 5 shows as the prefix
		// followed by 5.
		holder.leftCount.setText("剩余:" + activity.shakeList.get(position).num);
		return convertView;
	}

}
