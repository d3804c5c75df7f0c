/*
 * Feeds the show list view from the activity's items list. It reuses row views through a holder
 * attached as the view tag, so each row's child views are looked up only once. Row count, text and
 * thumbnails all come from shared activity state. Any code that changes items must call
 * notifyDataSetChanged, as the load tasks do.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class MyShowListAdapter extends BaseAdapter {

    // ============================================================================================
    // Fields
    // ============================================================================================

    private final MyShowListActivity activity;

    // ============================================================================================
    // Constructors
    // ============================================================================================

    public MyShowListAdapter(MyShowListActivity activity) {
        this.activity = activity;
    }

    // ============================================================================================
    // Overrides
    // ============================================================================================

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list can be bound before any data has arrived.
        return activity.items == null ? 0 : activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row object. The click listener reads activity.items
        // directly instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyShowListViewHolder holder;

        // A row is inflated and its holder built only when no recycled view is offered. Otherwise
        // the holder stored in the view's tag is reused.
        if (convertView == null) {
            holder = new MyShowListViewHolder(this);
            // Inflated with a null parent, so the layout parameters declared on the item layout's
            // root are not resolved against the list.
            convertView = LayoutInflater.from(activity).inflate(R.layout.myshowlist_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.textViewTitle);
            holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
            holder.timeView = (TextView) convertView.findViewById(R.id.textViewTime);
            holder.likeCountView = (TextView) convertView.findViewById(R.id.textViewLikeCount);
            holder.commentCountView = (TextView) convertView.findViewById(R.id.textViewCommentCount);
            holder.pictureView = (ImageView) convertView.findViewById(R.id.imageViewPic);
            convertView.setTag(holder);
        } else {
            holder = (MyShowListViewHolder) convertView.getTag();
        }

        // Every field is rebound on each call, because a recycled view still shows the values of
        // the row it last displayed.
        holder.titleView.setText(activity.items.get(position).subject);
        if (activity.items.get(position).nickname != null) {
            holder.nameView.setText(activity.items.get(position).nickname);
        } else {
            holder.nameView.setText(activity.items.get(position).username);
        }

        holder.timeView.setText(activity.items.get(position).dateline);
        holder.likeCountView.setText(activity.items.get(position).likecount);
        holder.commentCountView.setText(activity.items.get(position).commentcount);
        // The thumbnail URL and target view are handed to the activity's image loader, which does
        // the fetching and display.
        activity.imageLoader.showImage(activity.items.get(position).image, holder.pictureView);

        return convertView;
    }
}
