/*
 * Adapts the detail activity's shared comment list to list rows. Rows come from one layout and
 * reuse a CommentViewHolder2 kept in the view's tag. Each row shows the commenter's name followed
 * by a grey reply label, then the time and the text, and stores the author id on the name view for
 * CommentItemClickListener.
 */
package com.belvenix.shakeshake;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class CommentAdapter extends BaseAdapter {
    final MicroCommunityDetailActivity activity;
    
    public CommentAdapter(MicroCommunityDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public int getCount() {
        // The list is owned by the activity and grows as load tasks append pages; a null list
        // shows no rows.
        return activity.items == null ? 0 : activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the comment.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	CommentViewHolder2 holder = null;
        if (convertView == null) {
        	holder = new CommentViewHolder2(this);
        	convertView = LayoutInflater.from(activity).inflate(R.layout.microcommunitydetail_list_item, null);
        	holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
        	holder.timeView = (TextView) convertView.findViewById(R.id.textViewTime);
        	holder.contentView = (TextView) convertView.findViewById(R.id.textViewContent);
        	convertView.setTag(holder);
        } else {
        	holder = (CommentViewHolder2) convertView.getTag();
        }
        // The username is HTML-escaped before formatting, so markup in a name shows as text; a
        // missing name shows as "null".
        String html = String.format("<html><head><meta http-equiv=\"content-type\" content=\"text/html\"; charset=UTF-8\" /><style type=\"text/css\"></style></head><body><font>%s</font><font color=\"#898989\">回复:</font></body></html>", TextUtils.htmlEncode(String.valueOf(activity.items.get(position).username))+" ");
        holder.nameView.setText(Html.fromHtml(html));
        // The author id rides on the name view so a row click can find whose popup to open.
        holder.nameView.setTag(activity.items.get(position).authorid);
        holder.timeView.setText(activity.items.get(position).dateline);
        holder.contentView.setText(activity.items.get(position).content);
        return convertView;
    }
    
    
}
