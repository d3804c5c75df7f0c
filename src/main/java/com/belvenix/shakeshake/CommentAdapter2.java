/*
 * List adapter for the comments in MicroCommunityDetailActivity_V1.items. Each row shows the
 * username with a grey 回复: label, the time and the text. The activity owns the list, so the
 * adapter reads it afresh on each call and shows no rows while it is null.
 */
package com.belvenix.shakeshake;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.response.MicroCommunityDetailComment;
import com.belvenix.shakewatchhnjs.R;

public class CommentAdapter2 extends BaseAdapter {
    final MicroCommunityDetailActivity_V1 activity;
    
    public CommentAdapter2(MicroCommunityDetailActivity_V1 activity) {
        this.activity = activity;
    }
    
    @Override
    public int getCount() {
        return activity.items == null ? 0 : activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives back the position, not the comment object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
        	// Recycled rows are reused, but the child views are looked up again on every call.
        	convertView = LayoutInflater.from(activity).inflate(R.layout.microcommunitydetail_list_item, null);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.textViewName);
        MicroCommunityDetailComment item = (MicroCommunityDetailComment) activity.items.get(position);
        // The trailing space separates the name from the label; the name goes into the markup as
        // given.
        String html = String.format("<html><head><meta http-equiv=\"content-type\" content=\"text/html\"; charset=UTF-8\" /><style type=\"text/css\"></style></head><body><font>%s</font><font color=\"#898989\">回复:</font></body></html>", item.username+" ");
        nameView.setText(Html.fromHtml(html));
        // The author id is kept on the name view as its tag so it can be read back from the row
        // later.
        nameView.setTag(item.authorid);
        ((TextView) convertView.findViewById(R.id.textViewTime)).setText(item.dateline);
        ((TextView) convertView.findViewById(R.id.textViewContent)).setText(item.content);
        return convertView;
    }
    
    
}
