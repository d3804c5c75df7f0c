/*
 * Opens the presentation screen for a tapped task row, passing along the id and name of the task
 * at the tapped position in the activity's task list.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.response.ADShakeTaskListResponse;
import com.belvenix.shakewatchhnjs.R;

class AdShakeItemClickListener implements AdapterView.OnItemClickListener {
    final AdvertisementShakeActivity activity;

    AdShakeItemClickListener(AdvertisementShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        Intent intent = new Intent(activity, AdvertisementPresentActivity.class);
        // The list position indexes taskList directly, so the rows shown and taskList must stay in
        // the same order. Each entry is cast to ADShakeTaskListResponse.
        intent.putExtra("task_id", ((ADShakeTaskListResponse) activity.taskList.get(position)).task_id);
        intent.putExtra("task_name", ((ADShakeTaskListResponse) activity.taskList.get(position)).task_name);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

}
