/*
 * Adapter for the activity's exchange record list, with one row per entry in its records list.
 * Rows are recycled through a view holder stored as each view's tag. Each row's button carries its
 * position in its id, so the activity's shared click listener can find the right record.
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

public class ExchangeRecordAdapter extends BaseAdapter {

    final ExchangeRecordActivity activity;

    public ExchangeRecordAdapter(ExchangeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null records list counts as empty, so no rows appear before the first load.
        return activity.records == null ? 0 : activity.records.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are identified by position only; the record itself is read from the activity's
        // list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExchangeRecordViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once, then cached on the row's
        // tag for later reuse.
        if(convertView == null) {
            viewHolder = new ExchangeRecordViewHolder(this);

            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.exchangerecord_list_item, null);

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageViewpic);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
            viewHolder.scoreView = (TextView) convertView.findViewById(R.id.textViewScore);
            viewHolder.exchangeButton = (Button) convertView.findViewById(R.id.buttonexchange);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.textViewPostStatus);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExchangeRecordViewHolder) convertView.getTag();
        }

        // Every field is rebound on each call, because a recycled row still shows the previous
        // record's values.
        activity.imageLoader.showImage(activity.records.get(position).image, viewHolder.imageView);
        viewHolder.nameView.setText(activity.records.get(position).name);
        viewHolder.scoreView.setText(activity.records.get(position).cur_price);
        // The button id carries the row position for the click listener
        viewHolder.exchangeButton.setId(position);
        viewHolder.exchangeButton.setOnClickListener(activity.footerClick);
        // A null post status is shown as an empty string, so a recycled row does not keep an old
        // status.
        if(activity.records.get(position).poststatus != null) {
            viewHolder.statusView.setText(activity.records.get(position).poststatus);
        } else {
            viewHolder.statusView.setText("");
        }

        return convertView;
    }
}
