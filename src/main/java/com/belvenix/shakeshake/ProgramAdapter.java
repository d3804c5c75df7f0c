/*
 * Binds ProgramActivity's programList to rows of the same item layout the gift list uses. Each row
 * is inflated once, its views are cached in a ProgramViewHolder2 tag, and its button gets the row
 * position as its id so the shared clickListener can find the item.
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

public class ProgramAdapter extends BaseAdapter {
    final ProgramActivity activity;
    public ProgramAdapter(ProgramActivity activity ) {
        this.activity=activity;
    }

    public int getCount() {
        // A null programList yields zero rows rather than an exception.
        return (activity.programList == null ? 0 : activity.programList.size());
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ProgramViewHolder2 holder;
        if (convertView == null) {
            holder = new ProgramViewHolder2(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.compere_list_item, null);
            holder.picture = (ImageView) convertView.findViewById(R.id.imageViewpic);
            holder.name = (TextView) convertView.findViewById(R.id.textViewName);
            holder.exchangeButton = (Button) convertView.findViewById(R.id.buttonexchange);
            convertView.setTag(holder);
        } else {
            holder = (ProgramViewHolder2) convertView.getTag();
        }
        activity.imageHelper.showImage(activity.programList.get(position).img, holder.picture);
        holder.name.setText(activity.programList.get(position).title);
        // This is reset on each bind because a recycled row may now show a different position. For
        // example, row 5 gets id 5, and its tap opens programList.get(5).
        holder.exchangeButton.setId(position);
        holder.exchangeButton.setOnClickListener(activity.clickListener);
        return convertView;
    }
}
