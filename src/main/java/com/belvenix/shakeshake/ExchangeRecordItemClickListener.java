/*
 * Opens the detail screen for a tapped exchange record row, passing the record's tid with type 1
 * and sliding in from the right, just as the row button does.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakewatchhnjs.R;

class ExchangeRecordItemClickListener implements AdapterView.OnItemClickListener {
    final ExchangeRecordActivity activity;

    ExchangeRecordItemClickListener(ExchangeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The loading footer is added as not selectable, so only record rows reach this listener
        // and position indexes records directly.
        Intent intent = new Intent(activity, ShopDetailActivity_V1.class);
        intent.putExtra("tid", activity.records.get(position).tid);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
