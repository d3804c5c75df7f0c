/*
 * Fills programsuggestionlist_list_item rows from ProgramSuggestionListActivity's suggestionList
 * with each item's image, title and dateline. A row is inflated only when no recycled view is
 * given, and its views are cached in a ProgramSuggestionListViewHolder.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

/*
 * 节目点评大列表
 * */
public class ProgramSuggestionListAdapter extends BaseAdapter {
    final ProgramSuggestionListActivity activity;
    public ProgramSuggestionListAdapter(ProgramSuggestionListActivity activity ) {
        this.activity=activity;
    }
 
    public int getCount() {
        // A null suggestionList means zero rows; the list grows as ProgramSuggestionListLoadTask
        // appends pages and notifies this adapter.
        return (activity.suggestionList == null ? 0 : activity.suggestionList.size());
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ProgramSuggestionListViewHolder holder;
        if (convertView == null) {
            holder=new ProgramSuggestionListViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.programsuggestionlist_list_item,null);
            holder.picture = (ImageView) convertView.findViewById(R.id.imageViewpic);
            holder.name = (TextView) convertView.findViewById(R.id.textViewName);
            holder.time = (TextView) convertView.findViewById(R.id.textViewTime);
            convertView.setTag(holder);
        } else {
            holder = (ProgramSuggestionListViewHolder) convertView.getTag();
        }
        //点评大列表数据填充
        activity.imageHelper.showImage(activity.suggestionList.get(position).image, holder.picture);
        // Every field is rewritten on each bind, because a recycled row still holds the image and
        // texts of the item it showed last.
        holder.name.setText(activity.suggestionList.get(position).title);
        holder.time.setText(activity.suggestionList.get(position).dateline);
        return convertView;
    }
}
