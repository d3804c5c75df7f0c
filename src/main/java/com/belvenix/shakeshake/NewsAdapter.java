/*
 * Shows activity.programs as rows of image and title, reusing recycled views whose child lookups
 * are cached in a holder tag.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.response.CompereData;
import com.belvenix.shakewatchhnjs.R;

public class NewsAdapter extends BaseAdapter{

	final GoldenProgramActivity activity;

	public NewsAdapter(GoldenProgramActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// A null programs list shows as empty.
		return activity.programs == null ? 0 : activity.programs.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a program.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder2 holder;  
		if (convertView == null) {  
			holder = new NewsViewHolder2(this);   
			convertView = LayoutInflater.from(activity).inflate(R.layout.tvnews_list_item, null);   
			holder.image = (ImageView)convertView.findViewById(R.id.imageViewPic);
			holder.title = (TextView)convertView.findViewById(R.id.textViewTitle);
			convertView.setTag(holder);  
		}else{   
			holder = (NewsViewHolder2)convertView.getTag();
		}  
		
		// Each row reads programs at this position again, so the list must not shrink between
		// getCount and getView; images load through the activity's imageLoader.
		activity.imageLoader.showImage(((CompereData) activity.programs.get(position)).img, holder.image);
		holder.title.setText(((CompereData) activity.programs.get(position)).title);
		
		return convertView;  
	}

}
