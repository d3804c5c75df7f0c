/*
 * Shows ten rows of programsuggestiondetail_list_item, caching the name, time and content views in
 * a ProgramSuggestionDetailViewHolder. The row text comes from the position, not from activity
 * data.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

/*
 * 节目点评详情
 * */
public class ProgramSuggestionDetailAdapter extends BaseAdapter {
    final ProgramSuggestionDetailActivity activity;
    public ProgramSuggestionDetailAdapter(ProgramSuggestionDetailActivity activity ) {
        this.activity=activity;
    }
 
    public int getCount() {
        // The count is fixed at 10 and reads no list from the activity, so positions run from 0 to
        // 9.
        return 10;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ProgramSuggestionDetailViewHolder holder;
        if (convertView == null) {
            holder=new ProgramSuggestionDetailViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.programsuggestiondetail_list_item,null);
            holder.name = (TextView) convertView.findViewById(R.id.textViewName);
            holder.time = (TextView) convertView.findViewById(R.id.textViewTime);
            holder.content = (TextView) convertView.findViewById(R.id.textViewContent);
            convertView.setTag(holder);
        } else {
            holder = (ProgramSuggestionDetailViewHolder) convertView.getTag();
        }
        //点评详情内容数据填充
        holder.name.setText(position+"");
        // Name, time and content all show the row index as text, so row 7 reads "7" in each of the
        // three fields.
        holder.time.setText(position+"");
        holder.content.setText(position+"");
        return convertView;
    }
}
