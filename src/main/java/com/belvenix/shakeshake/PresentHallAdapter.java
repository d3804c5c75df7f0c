/*
 * Binds PresentHallActivity's presentList to list rows: each row is inflated once and then reused
 * through a PresentHallViewHolder kept in its tag. Each row's button gets the row position as its
 * view id, so the activity's single shared clickListener can map a tap back to the right list
 * item.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

//礼品商城adapter
public class PresentHallAdapter extends BaseAdapter {
    final PresentHallActivity activity;

    public PresentHallAdapter(PresentHallActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        // A null presentList counts as zero rows, so the list shows nothing instead of failing.
        return (activity.presentList == null ? 0 : activity.presentList.size());
    }

    public Object getItem(int position) {
        // Returns the position itself, not the list element, so code that needs the item reads
        // presentList directly.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PresentHallViewHolder holder;
        if (convertView == null) {
            holder = new PresentHallViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.compere_list_item, null);
            holder.picture = (ImageView) convertView.findViewById(R.id.imageViewpic);
            holder.name = (TextView) convertView.findViewById(R.id.textViewName);
            holder.exchangeButton = (Button) convertView.findViewById(R.id.buttonexchange);
            convertView.setTag(holder);
        } else {
            holder = (PresentHallViewHolder) convertView.getTag();
        }
        activity.imageHelper.showImage(activity.presentList.get(position).img,holder.picture);
        holder.name.setText(activity.presentList.get(position).title);
        // The click listener reads this id as an index into presentList, so the button in row 2
        // gets id 2 and opens presentList.get(2). It is reset on every bind because a recycled row
        // may now show another position.
        holder.exchangeButton.setId(position);
        holder.exchangeButton.setOnClickListener(activity.clickListener);
        return convertView;
    }
}
