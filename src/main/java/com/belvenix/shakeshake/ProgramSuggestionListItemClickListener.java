/*
 * Opens MicroCommunityDetailActivity for the tapped entry, passing its tid and fid as extras under
 * the same names, with the same slide transition the other list screens use.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakewatchhnjs.R;

/*
 * 节目点评大列表点击事件监听
 * */
class ProgramSuggestionListItemClickListener implements AdapterView.OnItemClickListener{

    final ProgramSuggestionListActivity activity;
    ProgramSuggestionListItemClickListener (ProgramSuggestionListActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        Intent it = new Intent(activity, MicroCommunityDetailActivity.class);
        it.putExtra("tid", activity.suggestionList.get(position).tid);
        it.putExtra("fid", activity.suggestionList.get(position).fid);
        activity.startActivity(it);
        // overridePendingTransition takes effect here because it is called right after
        // startActivity.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

}
