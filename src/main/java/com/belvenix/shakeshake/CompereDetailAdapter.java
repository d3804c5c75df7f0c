/*
 * Supplies the rows of the host detail list directly from activity.items, and each row shows an
 * item's image, title and message. It reads the activity's list each time it is called, so new
 * rows appear once items are added and notifyDataSetChanged is called, as CompereDetailLoadTask
 * does.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class CompereDetailAdapter extends BaseAdapter {
    final CompereDetailActivity activity;

    public CompereDetailAdapter(CompereDetailActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows rather than throwing.
        return activity.items == null ? 0 : activity.items.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself, not the item object.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompereDetailViewHolder holder;
        // A new row inflates the layout and caches its three child views in a holder stored as the
        // row's tag, and a recycled row gets them back through getTag.
        if (convertView == null) {
            holder = new CompereDetailViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.comperedetail_list_item,
                    null);
            holder.picture = (ImageView) convertView.findViewById(R.id.imageViewPic);
            holder.title = (TextView) convertView.findViewById(R.id.textViewTitle);
            holder.info = (TextView) convertView.findViewById(R.id.textViewInfo);
            convertView.setTag(holder);
        } else {
            holder = (CompereDetailViewHolder) convertView.getTag();
        }
        // All three views are set on every bind, so a recycled row never shows content left over
        // from its previous item.
        activity.httpHelper.showImage(activity.items.get(position).image_url, holder.picture);
        holder.title.setText(activity.items.get(position).title);
        holder.info.setText(activity.items.get(position).message);
        return convertView;
    }

}
