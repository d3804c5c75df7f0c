/*
 * Opens the detail screen for the record whose row button was tapped, passing the record's tid
 * with type 1. The row position is read from the button's id, as set by the adapter.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

import com.belvenix.shakewatchhnjs.R;

class ExchangeRecordButtonListener implements View.OnClickListener {
    final ExchangeRecordActivity activity;

    ExchangeRecordButtonListener(ExchangeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Relies on the adapter having set the button id to the row position; any other id would
        // pick the wrong record or fall out of range.
        int position = v.getId();
        Intent intent = new Intent(activity, ShopDetailActivity_V1.class);
        intent.putExtra("tid", activity.records.get(position).tid);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
