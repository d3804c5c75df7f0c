/*
 * Opens ProgramSuggestionListActivity with a fixed title on any row tap. Neither the position nor
 * the id is passed on, so every row leads to the same screen.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/*
 * 节目点评
 * */
class ProgramSuggestionItemClickListener implements AdapterView.OnItemClickListener{

    final ProgramSuggestionActivity activity;
    ProgramSuggestionItemClickListener(ProgramSuggestionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent it = new Intent(activity,ProgramSuggestionListActivity.class);
        it.putExtra("title","栏目名称");
        activity.startActivity(it);
    }

}
