/*
 * Supplies the rows of the system message list from the activity's messages list. It keeps a
 * holder in each row's tag to avoid repeated view lookups. Every row is shown in its plain message
 * form: the message block is made visible, the accept block hidden, and only the time and note
 * texts are filled.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class MySystemMessageAdapter extends BaseAdapter {

    // ============================================================================================
    // Fields
    // ============================================================================================

    private final MySystemMessageActivity activity;

    // ============================================================================================
    // Constructors
    // ============================================================================================

    public MySystemMessageAdapter(MySystemMessageActivity activity) {
        this.activity = activity;
    }

    // ============================================================================================
    // Overrides
    // ============================================================================================

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the list can be bound before the first page
        // loads.
        return activity.messages == null ? 0 : activity.messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the message. Callers read activity.messages directly instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MySystemMessageViewHolder holder;

        // Inflation and all the findViewById calls happen only for a new row. A recycled row
        // reuses the holder from its tag.
        if (convertView == null) {
            holder = new MySystemMessageViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.mymessage_list_item, null);

            holder.rlMessage = (RelativeLayout) convertView.findViewById(R.id.rl_message);
            holder.rlAccept = (RelativeLayout) convertView.findViewById(R.id.rl_accept);
            holder.messageView = (TextView) convertView.findViewById(R.id.textViewMessage);
            holder.timeView = (TextView) convertView.findViewById(R.id.textViewTime);
            holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
            holder.rejectButton = (Button) convertView.findViewById(R.id.buttonReject);
            holder.agreeButton = (Button) convertView.findViewById(R.id.buttonAgree);
            holder.statusView = (TextView) convertView.findViewById(R.id.textViewStatus);
            convertView.setTag(holder);
        } else {
            holder = (MySystemMessageViewHolder) convertView.getTag();
        }

        // Visibility is set on every bind, not only at inflation, so a recycled row always ends up
        // in the message layout whatever it showed before.
        holder.rlMessage.setVisibility(View.VISIBLE);
        holder.rlAccept.setVisibility(View.GONE);

        // Time and note come straight from the message at this position, overwriting whatever a
        // recycled row last showed.
        holder.timeView.setText(activity.messages.get(position).dateline);
        holder.messageView.setText(activity.messages.get(position).note);

        return convertView;
    }
}
