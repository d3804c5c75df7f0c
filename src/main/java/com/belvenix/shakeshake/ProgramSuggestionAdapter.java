/*
 * Renders ProgramSuggestionActivity's suggestionList as rows of programsuggestion_list_item,
 * reusing inflated rows through a ProgramSuggestionViewHolder kept in each view's tag.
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
 * 节目点评
 * ProgramSuggestionAdapter
 * */
public class ProgramSuggestionAdapter extends BaseAdapter {
    final ProgramSuggestionActivity activity;
    public ProgramSuggestionAdapter(ProgramSuggestionActivity activity ) {
        this.activity=activity;
    }

    public int getCount() {
        // The row count follows suggestionList, and a null list is treated as empty.
        return (activity.suggestionList == null ? 0 : activity.suggestionList.size());
    }
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ProgramSuggestionViewHolder holder;
        if (convertView == null) {
            holder=new ProgramSuggestionViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.programsuggestion_list_item,null);
            holder.picture = (ImageView) convertView.findViewById(R.id.imageViewpic);
            holder.name = (TextView) convertView.findViewById(R.id.textViewName);
            convertView.setTag(holder);
        } else {
            holder = (ProgramSuggestionViewHolder) convertView.getTag();
        }
        //节目点评数据填充
        holder.name.setText(position+"");
        // Only the name is set, to the row index as text, so row 3 shows "3". The picture view is
        // looked up when the row is inflated but not written before the row is returned.
        return convertView;
    }
}
