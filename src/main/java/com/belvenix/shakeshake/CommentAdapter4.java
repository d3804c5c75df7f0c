/*
 * List adapter for MyShowDetailActivity.comments that fills each row from the comment at its
 * position: avatar, escaped username with a grey 回复: label, time and message. Rows keep a
 * CommentViewHolder4 as the view tag, and avatars go through the activity's shared imageLoader.
 * The list belongs to the activity and is read on every call, so getCount gives 0 while it is
 * null.
 */
package com.belvenix.shakeshake;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class CommentAdapter4 extends BaseAdapter {

    /**
     * The activity owns comments and imageLoader; this adapter only reads them.
     */
    final MyShowDetailActivity activity;

    public CommentAdapter4(MyShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reads the activity's list on each call, so changes to it appear once the adapter is
        // notified.
        return activity.comments == null ? 0 : activity.comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the comment object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentViewHolder4 holder = null;
        // Recycled rows keep their CommentViewHolder4 as the view tag, so findViewById runs only
        // for new rows.
        if (convertView == null) {
            holder = new CommentViewHolder4(this);
            // Inflated with a null parent, so layout attributes on the row's root are not resolved
            // against the ListView.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.microcommunitydetail_list_item_v1, null);

            holder.name = (TextView) convertView
                    .findViewById(R.id.textViewName);
            holder.time = (TextView) convertView
                    .findViewById(R.id.textViewTime);
            holder.content = (TextView) convertView
                    .findViewById(R.id.textViewContent);
            holder.headImage = (ImageView) convertView
                    .findViewById(R.id.imageViewUserHead);

            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder4) convertView.getTag();
        }

        // 当前条目的对象
        if (activity.comments.get(position).headerimg != null) {
            if (!"".equals(activity.comments.get(position)
                    .headerimg)) {
                activity.imageLoader.showImageWithPlaceholder(
                        activity.comments.get(position).headerimg,
                        holder.headImage, false);
            } else {
                holder.headImage
                        .setImageResource(R.drawable.user_default_head);
            }
        } else {
            holder.headImage
                    .setImageResource(R.drawable.user_default_head);
        }
        // 用户名需转义后再嵌入HTML
        final String commentOutHTML = String
                .format("<html>"
                        + "<head>"
                        + "<meta http-equiv=\"content-type\" content=\"text/html\"; charset=UTF-8\" />"
                        + "<style type=\"text/css\"></style>"
                        + "</head>"
                        + "<body>"
                        + "<font>%s</font>"
                        + "<font color=\"#898989\">回复:</font>"
                        + "</body>" + "</html>",
                        TextUtils.htmlEncode(activity.comments.get(position).username + " "));
        // For example, the username a<b goes into the markup as "a&lt;b " and shows literally
        // before the grey 回复: label. A null username prints as "null".
        holder.name.setText(Html.fromHtml(commentOutHTML));
        // This uid tag is what CommentItemClickListener passes to showShareDialog.
        holder.name
                .setTag(activity.comments.get(position).uid);
        // The dateline and message are shown exactly as stored, with no formatting.
        holder.time.setText(activity.comments.get(position).dateline);
        holder.content
                .setText(activity.comments.get(position).message);

        return convertView;
    }

}
